/*
 * Frame picker: each of ten ImageViews stands for a frame. A tap stores that frame's number, from
 * 1 to 10, in the static field imagevalue and then moves on to FramesApplyPage. When an
 * interstitial ad has loaded, the ad is shown and its close callback starts FramesApplyPage;
 * otherwise the tap starts it directly. Two native banners are placed into adview1 and adview2
 * through NativeBannerIntegrations. Back returns to Bday_Buttons.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class FrameSelectionPage extends AppCompatActivity {
/**
 * Number of the last tapped frame, from 1 to 10, or 0 before any tap; static, so it survives this
 * activity's finish() and needs no Intent extra to travel.
 */
public static int imagevalue;

    /**
     * imageView1 to imageView10 match imageview1 to imageview10 in the layout, and the number in
     * each name is the value its tap writes to imagevalue.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10;
    /**
     * Loaded once in onCreate; a tap before loading ends skips the ad.
     */
    InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_selection_page);

        /**
         * AdMob initialize
         */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        /**
         * # AdMob Banner implementation
         */
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_2,
                R.id.adview1, R.layout.native_small_banner, false);

        /**
         * Second native banner
         */

        new NativeBannerIntegrations().nativeAdMobCalled(
                this,
                NativeBannerIntegrations.ad_Banner_unit_1
                ,
                R.id.adview2,
                R.layout.native_small_banner
                ,
                false
        );


        // Uses the fullpage1 string resource as its unit, while CropNature uses fullpage2.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage1));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());

        // One callback serves all ten frames: imagevalue is written before the ad is shown, so the
        // callback needs no frame number of its own.
        mInterstitialAd1.setAdListener(new AdListener() {
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
        imageView1 = (ImageView) findViewById(R.id.imageview1);
        imageView2 = (ImageView) findViewById(R.id.imageview2);
        imageView3 = (ImageView) findViewById(R.id.imageview3);
        imageView4 = (ImageView) findViewById(R.id.imageview4);
        imageView5 = (ImageView) findViewById(R.id.imageview5);
        imageView6 = (ImageView) findViewById(R.id.imageview6);
        imageView7 = (ImageView) findViewById(R.id.imageview7);
        imageView8 = (ImageView) findViewById(R.id.imageview8);
        imageView9 = (ImageView) findViewById(R.id.imageview9);
        imageView10 = (ImageView) findViewById(R.id.imageview10);
        // Each listener writes imagevalue first and navigates after, so FramesApplyPage starts
        // with the new value already in place on both paths.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 1;

                // isLoaded is false while the request is still in flight or after it failed, and
                // the frame screen then opens at once with no ad.
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    // finish() removes the picker, so it is not left below FramesApplyPage in the
                    // back stack.
                    finish();
                }
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 2;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 3;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imagevalue = 4;
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 5;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }

            }
        });

        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 6;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 7;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 8;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 9;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

        // Adding a frame means one more field, findViewById call and listener in this same
        // pattern, with the next number.
        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagevalue = 10;

                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), FramesApplyPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed has already finished this screen; Bday_Buttons is then brought up,
        // reused from the task if it is there, and anything above it is cleared.
        startActivity(new Intent(getApplicationContext(), Bday_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
