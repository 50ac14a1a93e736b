/*
 * Lets the user pick one of ten cakes and passes the choice to CakeApply_Page through the static
 * cakevalue. onCreate initializes Mobile Ads, fills two native ad containers, starts loading one
 * interstitial, and gives ten image views identical click handlers that differ only in the number
 * they store. A tap records its number and then shows the interstitial if it has loaded, and the
 * ad's close callback opens CakeApply_Page. If no ad is ready, the tap opens CakeApply_Page
 * directly. Either way this activity finishes, and system back leads to Bday_Buttons instead.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayCake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CakeSelectionPage extends Activity {
    /**
     * Tap targets for the ten cakes, bound in order to the layout ids imageview1 through
     * imageview10.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5,
            imageView6, imageView7, imageView8, imageView9, imageView10;
    /**
     * One interstitial, loaded once in onCreate. When it is shown, its listener does the
     * navigation instead of the click handler.
     */
    InterstitialAd mInterstitialAd1;
    // Selected cake (1-10), read by CakeApply_Page
    public static int cakevalue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cake_selection_page);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Two small native banners go into separate containers, each with its own ad unit
        // constant.
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_1, R.id.adview1, R.layout.native_small_banner, false);
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adview2, R.layout.native_small_banner, false);


        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage1));
        // loadAd is asynchronous, so isLoaded() stays false until the request completes. A tap
        // before then skips the ad and navigates directly.
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        // Setting the listener after loadAd still works here, because the only callback used,
        // onAdClosed, fires after show(), which only the click handlers call.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Navigation after the ad is dismissed. cakevalue was already set by the tap that
                // showed the ad, so CakeApply_Page reads the chosen cake.
                startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        // Each id must exist in the layout. findViewById returns null for a missing id, and the
        // matching setOnClickListener call below would then throw.
        imageView1 = findViewById(R.id.imageview1);
        imageView2 = findViewById(R.id.imageview2);
        imageView3 = findViewById(R.id.imageview3);
        imageView4 = findViewById(R.id.imageview4);
        imageView5 = findViewById(R.id.imageview5);
        imageView6 = findViewById(R.id.imageview6);
        imageView7 = findViewById(R.id.imageview7);
        imageView8 = findViewById(R.id.imageview8);
        imageView9 = findViewById(R.id.imageview9);
        imageView10 = findViewById(R.id.imageview10);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value must be stored before show() or startActivity, because CakeApply_Page
                // reads it in its own onCreate. imageView1 stores 1, and each later view stores
                // its own index.
                cakevalue = 1;

                // A loaded ad is shown and navigation waits for onAdClosed. Otherwise the same
                // screen is started at once.
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    // The same two flags as the listener's intent, added in the opposite order,
                    // which gives the same combined flags.
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the first handler, storing 2.
                cakevalue = 2;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }

            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 3.
                cakevalue = 3;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 4.
                cakevalue = 4;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 5.
                cakevalue = 5;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 6.
                cakevalue = 6;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 7.
                cakevalue = 7;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 8.
                cakevalue = 8;
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, storing 9.
                cakevalue = 9;
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper end of the range: CakeApply_Page has one branch for each value from 1 to
                // 10, so a value above 10 would match none of them.
                cakevalue = 10;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), CakeApply_Page.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The explicit start then brings Bday_Buttons forward,
        // reusing an existing instance in the task because of CLEAR_TOP with SINGLE_TOP.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Bday_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
