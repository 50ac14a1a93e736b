package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, which the user can't cancel.
 */
public class CDialog {

    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        // A dialog still up is closed first, so a second call does not leave it on screen.
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
