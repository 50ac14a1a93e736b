/*
 * Shows the about screen with a small native banner and a full-screen ad that stands between this
 * screen and the next. Tapping Next shows the interstitial if it has loaded, and closing that ad
 * opens Bday_Buttons; if the ad is not ready, Next opens Bday_Buttons directly, so both routes end
 * the same way. Preview opens Bday_Previews, and back returns to Bday_Menu.
 */
package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.Bday_Menu;
import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Bday_About extends AppCompatActivity {

    Button next_btn;
    InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // The completion listener is empty, so nothing waits for initialization and the ad
        // requests below are issued straight after.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Fills R.id.adView with a native ad from ad_Banner_unit_2, laid out with
        // native_small_banner.
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_2, R.id.adView,R.layout.native_small_banner,false);

        // Loading starts in onCreate so the ad has time to be ready before Next is tapped; the
        // unit id comes from the fullpage2 string resource.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage2));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        // The move onward is deferred to onAdClosed so the ad is seen first; without this listener
        // a shown ad would close back onto this screen.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // CLEAR_TOP with SINGLE_TOP reuses a Bday_Buttons already in the task, closing
                // what sits above it, instead of stacking a new copy.
                startActivity(new Intent(getApplicationContext(), Bday_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });


        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the ad is not ready, this goes straight to Bday_Buttons so the button
                // always leads somewhere.
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else {
                    startActivity(new Intent(getApplicationContext(), Bday_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });

        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Bday_Previews.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to Bday_Menu rather than to whichever screen opened this one.
        startActivity(new Intent(getApplicationContext(),Bday_Menu.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
