/*
 * Splash screen that waits three seconds while a full-screen ad loads, then hands off to
 * Bday_Exit. After the delay it shows the interstitial if it has loaded, and the ad's close
 * listener does the handoff; otherwise the timer does the same handoff directly. Both routes set
 * "start" and "startOnce1" to true through Bday_MyClass, open Bday_Exit and finish. Bday_Exit then
 * reads "start" to forward once to the menu.
 */
package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.R;
import com.branenex.birthdaywishessong.mankantashis.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class Bday_Splash extends AppCompatActivity {

    InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage1));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Bday_MyClass mc = new Bday_MyClass();
                mc.firstshare(Bday_Splash.this, "start", true);
                mc.firstshare(Bday_Splash.this, "startOnce1", true);
                startActivity(new Intent(getApplicationContext(), Bday_Exit.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        // Runs during the splash delay, before Bday_Exit looks for a view in Utils.exit.
        if (AppStatus.getInstance(this).isOnline())
        {
            Utils.ExitAppWall(this);
        }

        // The wait is a fixed 3000 ms. An ad still loading by then is skipped, and nothing here
        // shows it later, because this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                    mInterstitialAd1.show();
                } else  {
                    // These are the same steps as in onAdClosed, so any change to the handoff must
                    // be made in both places.
                    Bday_MyClass mc = new Bday_MyClass();
                    mc.firstshare(Bday_Splash.this,"start",true);
                    mc.firstshare(Bday_Splash.this, "startOnce1", true);
                    startActivity(new Intent(getApplicationContext(), Bday_Exit.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        }, 3000);
    }

    @Override
    public void onBackPressed() {
    }
}
