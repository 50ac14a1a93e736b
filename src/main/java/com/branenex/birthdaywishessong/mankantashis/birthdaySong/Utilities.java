/*
 * Helpers for a player display: one formats milliseconds as a time label, and two convert between
 * a play position and a 0 to 100 percentage.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

public class Utilities {
    public String milliSecondsToTimer(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";
        // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so the label is 1:2:05.
        // Only the seconds are zero-padded.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":"
                + secondsString;
        return finalTimerString;
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;
        // Both durations are cut to whole seconds first; for example, 45,500 of 180,000 ms becomes
        // 45 of 180, which is 25. A total under one second divides by zero in double arithmetic,
        // and intValue then turns the result into 0 or Integer.MAX_VALUE.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        return percentage.intValue();
    }

    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // Works in whole seconds, so 50 percent of 181,000 ms gives 181 seconds, then 90.5,
        // truncated to 90, which returns 90,000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }
}
