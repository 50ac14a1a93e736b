/*
 * Shows the privacy policy in a WebView loaded from a fixed web page when the screen is created,
 * and sends back presses to Bday_Menu.
 */
package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.Bday_Menu;
import com.branenex.birthdaywishessong.mankantashis.R;

public class Bday_Privacy extends AppCompatActivity {

    WebView privacy_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_privacy);

        privacy_id=(WebView)findViewById(R.id.privacy_id);
        // The page is fetched anew each time the activity is created, which needs network access.
        privacy_id.loadUrl("https://privacy.example/policy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to the menu, reusing its instance if one is already in the task.
        startActivity(new Intent(getApplicationContext(),Bday_Menu.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
