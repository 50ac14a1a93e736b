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
 * Steps through the three preview drawables in previews by horizontal swipes.
 */
public class Bday_Previews extends AppCompatActivity {

    int lastIndex;
    int position = 0;
    float downX;
    ImageSwitcher imageSwitcher;
    ImageView imageView;

    int[] previews = {R.drawable.preview1_1, R.drawable.preview2_2,
            R.drawable.preview3_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpd_previes);

        imageView = (ImageView) findViewById(R.id.imageView1);

       // Last valid index into previews: with three images this is 2.
       lastIndex = previews.length - 1;



        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher_id);
        

        // Start at index 0, so the first preview shows on open.
        imageView.setBackgroundResource(previews[position]); 

    }

    // Swiping left shows the next preview, any other release the previous one
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float currentX = event.getX();
                // A release at the same X as the press (a tap) counts as "not left" and goes back
                // one image.
                if (downX > currentX) {
                    // Keeps position within 0..lastIndex. At 2 with three images, a left swipe
                    // only shows the toast.
                    if (position < lastIndex) {
                        // The switcher is stepped alongside, but the visible image is set on
                        // imageView from previews.
                        imageSwitcher.showNext();
                        position = position + 1;

                        imageView.setBackgroundResource(previews[position]);

                    } else {
                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (position > 0) {
                        imageSwitcher.showPrevious();
                        position = position - 1;

                        imageView.setBackgroundResource(previews[position]);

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
