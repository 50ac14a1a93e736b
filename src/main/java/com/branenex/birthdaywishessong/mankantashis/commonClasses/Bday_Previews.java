package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.R;

/**
 * Steps through the three preview drawables in pres by horizontal swipes.
 */
public class Bday_Previews extends AppCompatActivity {

    int columnIndex;
    int imgpospf = 0;
    float thepointx;
    ImageSwitcher imageSwitcher;
    ImageView imageView;

    int[] pres = {R.drawable.preview1_1, R.drawable.preview2_2,
            R.drawable.preview3_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpd_previes);

        imageView = (ImageView) findViewById(R.id.imageView1);

       // Last valid index into pres: with three images this is 2.
       columnIndex = pres.length - 1;



        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher_id);
        

        // Start at index 0, so the first preview shows on open.
        imageView.setBackgroundResource(pres[imgpospf]); 

    }

    // Swiping left shows the next preview, any other release the previous one
    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch (touchevent.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                thepointx = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float currentX = touchevent.getX();
                // A release at the same X as the press (a tap) counts as "not left" and goes back
                // one image.
                if (thepointx > currentX) {
                    // Keeps imgpospf within 0..columnIndex. At 2 with three images, a left swipe
                    // only shows the toast.
                    if (imgpospf < columnIndex) {
                        // The switcher is stepped alongside, but the visible image is set on
                        // imageView from pres.
                        imageSwitcher.showNext();
                        imgpospf = imgpospf + 1;

                        imageView.setBackgroundResource(pres[imgpospf]);

                    } else {
                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (imgpospf > 0) {
                        imageSwitcher.showPrevious();
                        imgpospf = imgpospf - 1;

                        imageView.setBackgroundResource(pres[imgpospf]);

                    } else {
                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
        return false;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to the About screen.
        startActivity(new Intent(getApplicationContext(),Bday_About.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
