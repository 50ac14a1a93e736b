package com.branenex.birthdaywishessong.mankantashis.birthdayCake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branenex.birthdaywishessong.mankantashis.R;
import com.branenex.birthdaywishessong.mankantashis.birthdayFrames.Bday_EditingsFrames;
import com.bumptech.glide.Glide;

/**
 * The frame editor's text tools on the cake picked on CakeSelectionPage, in place of the photo and
 * with no frame. Save goes through the same question to Bday_SaveImg.
 */
public class Cake_EditingsFrames extends Bday_EditingsFrames {
    int[] cakes = {R.drawable.cake_1, R.drawable.cake_2, R.drawable.cake_3, R.drawable.cake_4, R.drawable.cake_5,
            R.drawable.cake_6, R.drawable.cake_7, R.drawable.cake_8, R.drawable.cake_9, R.drawable.cake_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CakeSelectionPage.cakevalue >= 1 && CakeSelectionPage.cakevalue <= cakes.length) {
            Glide.with(this).load(cakes[CakeSelectionPage.cakevalue - 1]).into((ImageView) findViewById(R.id.galleryimage));
        }
        findViewById(R.id.frameimage).setVisibility(View.GONE);
        findViewById(R.id.ma_frame_id).setVisibility(View.GONE);
    }

    /**
     * Back returns to the cake grid, not to the frame grid.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), CakeSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
