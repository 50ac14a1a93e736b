/*
 * Two buttons each start one screen, Bday_About or Bday_Privacy, on top of this menu. The menu
 * does not finish, so leaving either screen comes back here.
 */
package com.branenex.birthdaywishessong.mankantashis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_About;
import com.branenex.birthdaywishessong.mankantashis.commonClasses.Bday_Privacy;

/**
 * Menu opened over Bday_Exit. Start leads to Bday_About, Privacy to Bday_Privacy. Back leaves it,
 * to the exit screen beneath.
 */
public class Bday_Menu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_menu);

        // Each listener only starts its screen and puts nothing in the intent.
        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Bday_About.class));
            }
        });

        findViewById(R.id.privacy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Bday_Privacy.class));
            }
        });
    }
}
