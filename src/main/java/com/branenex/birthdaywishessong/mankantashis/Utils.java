package com.branenex.birthdaywishessong.mankantashis;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.mobmatrix.mobmatrixappwall.AppWallView;

/**
 * Values shared between screens: the app wall view that Bday_Exit hosts, and the picture the
 * editor captures for Bday_SaveImg.
 */
public class Utils {

    public static View exit;
    public static Bitmap finalBitmap;

    /**
     * Builds the app wall and keeps it in exit.
     */
    public static void ExitAppWall(Context context) {
        exit = new AppWallView(context.getApplicationContext());
    }
}
