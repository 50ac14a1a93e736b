package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.content.Context;

import com.branenex.birthdaywishessong.mankantashis.birthdaySong.Glob;

/**
 * Flags kept in the app's preferences, such as "start", which makes Bday_Exit open the menu once.
 */
public class Bday_MyClass {

    public void firstshare(Context context, String key, boolean value) {
        Glob.setBoolPref(context, key, value);
    }

    /**
     * A flag never set reads as false.
     */
    public boolean lastshare(Context context, String key) {
        return Glob.getBoolPref(context, key);
    }
}
