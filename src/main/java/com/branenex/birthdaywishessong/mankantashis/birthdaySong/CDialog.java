package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One loading dialog at a time, which the user can't cancel. It is shown and hidden on the main
 * thread, whichever thread calls (a speech engine reports from a thread of its own).
 */
public class CDialog {

    private static ProgressDialog dialog;

    public static void showLoading(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoading(context);
                }
            });
            return;
        }
        // A dialog still up is closed first, so a second call does not leave it on screen.
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
