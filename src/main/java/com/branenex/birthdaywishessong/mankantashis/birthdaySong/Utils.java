/*
 * Static helpers for checking network connectivity and for reading and writing int and boolean
 * settings. The settings live in a private preferences file named after the app package, and two
 * static fields hold values that any screen can share.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    public static int position = 0;
    public static boolean dialog = true;

    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetInfo;

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself connected; with no
        // active network the result is false.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    public static void setPref(Context context, String key, int value) {

        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        // apply writes to disk in the background, but the new value is visible to later reads at
        // once.
        edit.apply();
    }

    public static int getPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A key that was never set reads as 1.
        return pref.getInt(key, 1);
    }

    public static void setBoolPref(Context context, String key, boolean value) {

        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A key that was never set reads as false.
        return pref.getBoolean(key, false);
    }
}
