package com.branenex.birthdaywishessong.mankantashis.commonClasses;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's preferences, such as "start", which makes Bday_Exit open the menu once.
 */
public class Bday_MyClass {

    public void firstshare(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A flag never set reads as false.
     */
    public boolean lastshare(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
