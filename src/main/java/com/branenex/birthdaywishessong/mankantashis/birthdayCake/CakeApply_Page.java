/*
 * Shows the cake picked on the selection screen and leads on to the frame-editing screen or back
 * to selection. onCreate initializes Mobile Ads, asks NativeBannerIntegrations to fill the
 * R.id.adView container, then reads the static CakeSelectionPage.cakevalue to choose one of ten
 * drawables, which Glide loads. The next button, the back button and system back each start their
 * target with CLEAR_TOP and SINGLE_TOP and then finish this activity, so it does not stay under
 * the screen it opens.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayCake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CakeApply_Page extends Activity {
    ImageView appliedimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake_apply__page);


        // The completion listener is empty, so the code after this call runs without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_3, R.id.adView, R.layout.native_medium_banner1, true);

        appliedimage = findViewById(R.id.appliedimage);
        // cakevalue is set by a tap on the selection page, and value n picks drawable cake_n, so 4
        // loads cake_4. Any other value, including the default 0, matches no branch and leaves the
        // view as the layout defines it.
        if (CakeSelectionPage.cakevalue == 1) {
            Glide.with(this).load(R.drawable.cake_1).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 2) {
            Glide.with(this).load(R.drawable.cake_2).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 3) {
            Glide.with(this).load(R.drawable.cake_3).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 4) {
            Glide.with(this).load(R.drawable.cake_4).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 5) {
            Glide.with(this).load(R.drawable.cake_5).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 6) {
            Glide.with(this).load(R.drawable.cake_6).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 7) {
            Glide.with(this).load(R.drawable.cake_7).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 8) {
            Glide.with(this).load(R.drawable.cake_8).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 9) {
            Glide.with(this).load(R.drawable.cake_9).into(appliedimage);
        } else if (CakeSelectionPage.cakevalue == 10) {
            Glide.with(this).load(R.drawable.cake_10).into(appliedimage);
        }

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP and SINGLE_TOP, an existing Cake_EditingsFrames instance in the
                // task is reused and the activities above it are dropped, instead of a new one
                // being stacked. finish() then removes this page.
                startActivity(new Intent(getApplicationContext(), Cake_EditingsFrames.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CakeSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and the explicit start returns to
        // CakeSelectionPage so another cake can be chosen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), CakeSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
