/*
 * Crop screen: shows CameraGallery_Pip.scaled in a CropImagenature view and lets the user choose a
 * crop shape or rotate the image. On Done it stores the result in the static field cropped and
 * moves on to Bday_EditingsFrames. An interstitial ad is requested in onCreate; if it has loaded
 * by the time Done is tapped, it is shown and its close callback does the navigation, otherwise
 * the move happens at once. Back returns to CameraGallery_Pip.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CropNature extends Activity {

    /**
     * Result of the last Done tap; static, so it is still there after this activity finishes.
     */
    public static Bitmap cropped;
    InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_nature);

        // Assigned here before any button can be tapped, so the shared listener never finds it
        // unset, even though the field is declared further down.
        mCropView = (CropImagenature) findViewById(R.id.cropImageView);

        // Set button listeners
        findViewById(R.id.buttonDone).setOnClickListener(btnListener);

        findViewById(R.id.buttonFitImage).setOnClickListener(btnListener);
        findViewById(R.id.button1_1).setOnClickListener(btnListener);
        findViewById(R.id.button3_4).setOnClickListener(btnListener);
        findViewById(R.id.button4_3).setOnClickListener(btnListener);
        findViewById(R.id.button9_16).setOnClickListener(btnListener);
        findViewById(R.id.button16_9).setOnClickListener(btnListener);
        findViewById(R.id.buttonFree).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateImage).setOnClickListener(btnListener);

        findViewById(R.id.buttonCustom).setOnClickListener(btnListener);
        findViewById(R.id.buttonCircle).setOnClickListener(btnListener);

        // Depends on CameraGallery_Pip setting scaled just before it started this screen.
        mCropView.setImageBitmap(CameraGallery_Pip.scaled);

        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage2));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());

        // Runs only when the ad was shown from Done; closing it leads to the editing screen the
        // same way the path without an ad does.
        mInterstitialAd1.setAdListener(new AdListener() {
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext() , Bday_EditingsFrames.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

    }

    /**
     * Scales bm to fit inside a newWidth square and keeps its aspect ratio. With 512, an 800 x 400
     * image becomes 512 x 256 and a 400 x 800 image becomes 256 x 512. A square image stays
     * newWidth on both sides.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        int newHeight = newWidth;
        float ratio = (float) bm.getWidth() / bm.getHeight();
        if (ratio > 1) {
            // The cast truncates: 1000 x 300 gives a ratio of about 3.33, and 512 / 3.33 = 153.6
            // becomes 153.
            newHeight = (int) (newWidth / ratio);
        } else {
            newWidth = (int) (newHeight * ratio);
        }

        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    // Event Listeners
    private final View.OnClickListener btnListener = new View.OnClickListener() {

        // Each shape button only changes the crop view; nothing leaves this screen until Done.
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.buttonFitImage:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_1_1);
                    break;
                case R.id.button3_4:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonFree:
                    mCropView.setCropMode(CropImagenature.CropMode.RATIO_FREE);
                    break;
                case R.id.buttonCustom:
                    // A fixed 7:5 ratio, set through setCustomRatio rather than through a CropMode
                    // constant.
                    mCropView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonCircle:
                    mCropView.setCropMode(CropImagenature.CropMode.CIRCLE);
                    break;
                case R.id.buttonRotateImage:
                    mCropView.rotateImage(CropImagenature.RotateDegrees.ROTATE_90D);
                    break;

                case R.id.buttonDone:
                        // The crop is taken before the ad can show, so cropped is ready whichever
                        // path follows.
                        cropped = mCropView.getCroppedBitmap();
                    if (mInterstitialAd1.isLoaded() && mInterstitialAd1 != null) {
                        mInterstitialAd1.show();
                    } else {
                        startActivity(new Intent(getApplicationContext(), Bday_EditingsFrames.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                    break;
            }
        }
    };

    private CropImagenature mCropView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished this activity; the photo screen is opened again
        // because CameraGallery_Pip finished itself when it launched this one.
        startActivity(new Intent(getApplicationContext() , CameraGallery_Pip.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

}
