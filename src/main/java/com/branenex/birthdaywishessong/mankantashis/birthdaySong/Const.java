package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Context;

/**
 * State shared by the song screens: the mode, the chosen bundled song, and the echo settings.
 */
public class Const {

    /**
     * 1 is the bundled-songs mode, set by the hub when it opens the song screen.
     */
    public static int mainInt;
    /**
     * Index of the chosen bundled song in MusicFilesActivity's list.
     */
    public static int musicfilepos;
    public static int delaypos;

    /**
     * Per bundled song: the seconds of silence put before the second track in the saved song, and
     * the same delay in milliseconds for the preview, so the two agree.
     */
    public static int[] durSilence = {2, 2, 3, 2, 3, 2};
    public static int[] handlersec = {2000, 2000, 3000, 2000, 3000, 2000};

    public static String inGain = "0.6";
    public static String outGain = "0.6";
    public static String delays = "110";
    public static String decays = "0.5";

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
