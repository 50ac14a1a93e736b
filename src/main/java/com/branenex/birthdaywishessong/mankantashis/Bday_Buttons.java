/*
 * Opens one of four screens from the hub's buttons: frame picking, cake picking, the song maker
 * and the saved-songs list. A single onClick serves all four buttons by branching on the clicked
 * view's id. Only the song branch touches shared state, setting Const.mainInt before the song
 * screen starts so that screen finds mode 1. The hub does not finish, so it stays on the back
 * stack under each screen it opens.
 */
package com.branenex.birthdaywishessong.mankantashis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.birthdayCake.CakeSelectionPage;
import com.branenex.birthdaywishessong.mankantashis.birthdayFrames.FrameSelectionPage;
import com.branenex.birthdaywishessong.mankantashis.birthdaySong.Bday_Song_main;
import com.branenex.birthdaywishessong.mankantashis.birthdaySong.Const;
import com.branenex.birthdaywishessong.mankantashis.birthdaySong.MySongsActivity;

/**
 * Hub opened by Bday_About's Next: frames, cake, song and the created songs. The screens it opens
 * return here.
 */
public class Bday_Buttons extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_buttons);

        // This activity is the listener for every button, so each id registered here needs a case
        // in onClick or its taps do nothing.
        findViewById(R.id.frames_btn).setOnClickListener(this);
        findViewById(R.id.cake_btn).setOnClickListener(this);
        findViewById(R.id.song_btn).setOnClickListener(this);
        findViewById(R.id.mysongs_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case matches nothing in the switch, and the tap is ignored.
        switch (v.getId()) {
            case R.id.frames_btn:
                startActivity(new Intent(getApplicationContext(), FrameSelectionPage.class));
                break;
            case R.id.cake_btn:
                startActivity(new Intent(getApplicationContext(), CakeSelectionPage.class));
                break;
            case R.id.song_btn:
                // Mode 1 is the bundled-songs mode that the song screens play and save in.
                Const.mainInt = 1;
                startActivity(new Intent(getApplicationContext(), Bday_Song_main.class));
                break;
            case R.id.mysongs_btn:
                startActivity(new Intent(getApplicationContext(), MySongsActivity.class));
                break;
        }
    }
}
