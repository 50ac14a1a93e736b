/*
 * Static app values plus helpers that store and read int and boolean values in a private
 * SharedPreferences file named after the app's package. Any Context of the app therefore reaches
 * the same file.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Context;
import android.content.SharedPreferences;

public class Glob {



    public static String app_name = "Birthday Song with Name";


    public static String app_link = "https://play.google.com/store/apps/details?id=com.branenex.birthdaywishessong.mankantashis";


    public static boolean dialog = true;

    public static void setPref(Context act, String key, int value) {
        SharedPreferences sharedPref = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getPref right after sees the new value.
        editor.apply();
    }

    public static void setBoolPref(Context act, String key, boolean value) {
        SharedPreferences sharedPref = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getPref(Context act, String key) {
        SharedPreferences sharedPref = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);

        // A key that was never set reads as 1, not 0, so a stored 1 and a missing key look the
        // same.
        return sharedPref.getInt(key, 1);
    }

    public static boolean getBoolPref(Context act, String key) {
        SharedPreferences sharedPref = act.getSharedPreferences(act.getPackageName(), Context.MODE_PRIVATE);

        // A key that was never set reads as false.
        return sharedPref.getBoolean(key, false);
    }

}
