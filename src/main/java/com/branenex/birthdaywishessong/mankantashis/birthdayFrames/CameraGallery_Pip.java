/*
 * Lets the user take a photo or pick one from the gallery, then decodes it, scales it to 512
 * pixels wide and opens CropNature. The camera button sends ACTION_IMAGE_CAPTURE with a fixed
 * output file in the public Pictures folder, and the gallery button sends ACTION_PICK. Both
 * answers arrive in onActivityResult, where request code 1 or GALLERY tells them apart. The images
 * are handed on through the static fields bitmap and scaled, which CropNature reads in its
 * onCreate, so they must be set before it starts. The camera file's path survives recreation
 * through onSaveInstanceState.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CameraGallery_Pip extends AppCompatActivity {



    /**
     * Full-size decoded image from the last successful capture or pick; static, so it outlives
     * this activity's finish().
     */
    static Bitmap bitmap;
    /**
     * A 512-pixel-wide copy of bitmap, shown by CropNature.onCreate in its crop view.
     */
    static Bitmap scaled;
    Uri outputFileUri;
    File picturesDirectory;
    String photoName;
    /**
     * Path the camera writes to; empty until the camera button is tapped or the path is restored
     * from the saved state.
     */
    private String imagePath = "";
    public static File file;
    /**
     * Request code for the gallery picker; the camera uses 1, so the two results can be told
     * apart.
     */
    private int GALLERY = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam__gall);
        // The camera may outlive this screen (a rotation, say), so the photo's path is kept.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("theimgpath", "");
        }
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
                R.id.adView, R.layout.native_medium_banner1, true);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is fixed, so every capture overwrites the same file in the public
                // Pictures directory.
                photoName = "Image.jpg";
                picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                imagePath = picturesDirectory.getAbsolutePath() + "/" + photoName;
                file = new File(imagePath);
                outputFileUri = Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full image to this file instead of returning a
                // thumbnail. onActivityResult reads it back from imagePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intent, 1);
            }
        });

        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, GALLERY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing changes when the user backs out of the camera or picker.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Camera result: the image is read from imagePath and not from data, because EXTRA_OUTPUT
        // was set; if the camera wrote no file, nothing happens and no message is shown.
        if (requestCode == 1) {
            File file = new File(imagePath);
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                bitmap = myBitmap;
                if (myBitmap == null) {
                    Toast.makeText(this, "Bitmap Is Too Large ", Toast.LENGTH_SHORT).show();
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int targetWidth = 512;
                // Keeps the aspect ratio at a width of 512: 4000 x 3000 gives a scale of 0.128 and
                // a height of 384, and the int cast drops any fraction, so 341.5 becomes 341.
                double scale = (double) targetWidth / width;
                int targetHeight = (int) (height * scale);
                scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

                // CropNature picks up scaled in its onCreate; this screen then closes, and Back
                // from the crop screen starts it again.
                startActivity(new Intent(getApplicationContext() , CropNature.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        }

        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    Bitmap bitmap1;
                    // try-with-resources closes the stream whether or not decoding succeeds; a Uri
                    // that cannot be opened makes openInputStream throw FileNotFoundException,
                    // which the IOException catch below also handles.
                    try (InputStream in = getContentResolver().openInputStream(contentURI)) {
                        bitmap1 = BitmapFactory.decodeStream(in);
                    }
                    // decodeStream returns null for data it cannot decode; turning that into an
                    // IOException leads it to the same Failed! toast.
                    if (bitmap1 == null) {
                        throw new IOException("Not a picture: " + contentURI);
                    }

                    int width = bitmap1.getWidth();
                    int height = bitmap1.getHeight();

                    int targetWidth = 512;
                    double scale = (double) targetWidth / width;
                    int targetHeight = (int) (height * scale);

                    // These are set only after the picture is read, so a failed read leaves the
                    // earlier bitmap and scaled untouched.
                    bitmap = bitmap1;

                    // Same 512-wide scaling as in the camera branch.
                    scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    startActivity(new Intent(getApplicationContext() , CropNature.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads back, so a camera result that arrives after
        // recreation still finds the photo.
        outState.putString("theimgpath", imagePath);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to FrameSelectionPage; CLEAR_TOP together with SINGLE_TOP reuses an instance
        // already in the task and removes the screens above it.
        startActivity(new Intent(getApplicationContext() , FrameSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
