/*
 * Exit page that the splash screen opens, and that can forward the user straight to the main menu
 * on the first arrival. When the "start" flag set by Bday_Splash reads true, it opens Bday_Menu
 * and then passes false. Exit closes this page, and Home returns to the menu. When online, the
 * shared view in Utils.exit is shown in recyclerView_layout and detached again in onDestroy.
 */
package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branenex.birthdaywishessong.mankantashis.Bday_Menu;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.branenex.birthdaywishessong.mankantashis.Utils;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

public class Bday_Exit extends Activity {
    LinearLayout layout_ad;
    SharedPreferences pref;

    Button exit_id, home_id;
    LinearLayout ll_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpd_exitpage);
        exit_id = (Button) findViewById(R.id.exit_id);
        home_id = (Button) findViewById(R.id.home_id);
        ll_id = (LinearLayout) findViewById(R.id.ll_id);

        // Coming from the splash screen: open the menu once and clear the flag
        Bday_MyClass mc = new Bday_MyClass();
        if (mc.lastshare(this, "start")) {
            // The menu is started without finish(), so this page stays in the back stack beneath
            // it and reappears when the menu is left.
            startActivity(new Intent(getApplicationContext(), Bday_Menu.class));
            mc.firstshare(this, "start", false);
        }
        exit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this activity is finished; anything still below it in the task stays.
                finish();
            }
        });


        home_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Bday_Menu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });


        // The ad view is attached only when online; offline, recyclerView_layout is left empty.
        if (AppStatus.getInstance(this).isOnline()) {
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            layout_ad = (LinearLayout) findViewById(R.id.recyclerView_layout);
            try {
                // Utils.exit is static, so the same view instance is reused on every visit; when
                // it is null, nothing is added.
                if (Utils.exit != null) {
                    layout_ad.addView(Utils.exit);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A View can have only one parent, and addView throws IllegalStateException for one
            // that still has a parent, so the shared view is detached here to allow adding it
            // again on the next visit.
            if (Utils.exit != null) {
                layout_ad.removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back is ignored; the page is left only through the Exit or Home button.
     */
    @Override
    public void onBackPressed() {
    }
}
