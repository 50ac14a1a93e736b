/*
 * Saves the editor's captured picture as a JPEG and lets the user share it. onCreate writes
 * Utils.finalBitmap at quality 95 to a file named from the current time in milliseconds, so each
 * visit makes a new file, and then shows the picture. The share button later sends that same file
 * through a chooser. If the write fails, a toast says so, but the picture is still shown. Back
 * returns to the hub.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.branenex.birthdaywishessong.mankantashis.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the editor's capture (Utils.finalBitmap) to a new file under the app's Images folder,
 * shows it, and shares that file.
 */
public class Bday_SaveImg extends Activity {
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_saveimg);

        // mkdirs creates the app-named folder and its Images subfolder if they are missing. Its
        // result is not checked, so a failure surfaces as the IOException below, when the stream
        // cannot be opened.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/Images");
        dir.mkdirs();
        file = new File(dir, "Bday_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Utils.finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            ((TextView) findViewById(R.id.savedpath)).setText(getString(R.string.saved_to, file.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
        }
        ((ImageView) findViewById(R.id.savedimage)).setImageBitmap(Utils.finalBitmap);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the hub is still on the stack, CLEAR_TOP with SINGLE_TOP brings that instance back
        // and closes the screens above it, instead of stacking a second hub.
        startActivity(new Intent(getApplicationContext(), Bday_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
