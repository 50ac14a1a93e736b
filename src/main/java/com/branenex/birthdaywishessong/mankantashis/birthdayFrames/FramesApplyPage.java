/*
 * Previews the frame chosen on the grid and leads on to the photo step. onCreate loads an ad into
 * the adView container, then maps FrameSelectionPage.imagevalue, which counts from 1, into the
 * frames array, so a value of 3 shows frame_3. Next opens CameraGallery_Pip and finishes this
 * page. The on-screen back button and system back both go through onBackPressed, which returns to
 * the grid.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.bumptech.glide.Glide;

/**
 * Shows the frame picked on FrameSelectionPage, then moves on to CameraGallery_Pip or returns to
 * the selection grid.
 */
public class FramesApplyPage extends Activity {
    ImageView appliedimage;
    int[] frames = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake_apply__page);

        // The medium template has a media view, hence withMedia is true.
        new NativeBannerIntegrations().nativeAdMobCalled(this, NativeBannerIntegrations.ad_Banner_unit_3, R.id.adView, R.layout.native_medium_banner1, true);

        appliedimage = findViewById(R.id.appliedimage);
        // A value outside 1-10 loads no frame.
        if (FrameSelectionPage.imagevalue >= 1 && FrameSelectionPage.imagevalue <= frames.length) {
            Glide.with(this).load(frames[FrameSelectionPage.imagevalue - 1]).into(appliedimage);
        }

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here keeps this preview off the back stack, so backing out of the
                // photo step does not land on it.
                startActivity(new Intent(getApplicationContext(), CameraGallery_Pip.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the button the same return to the grid as
                // system back.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the grid is still on the stack, these flags bring that instance back and close what
        // is above it, rather than opening a second grid.
        startActivity(new Intent(getApplicationContext(), FrameSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
