/*
 * Builds a birthday song from two chosen tracks by running three ffmpeg commands in a row, each
 * started from an AsyncTask while a non-cancelable progress dialog is shown. The constructor
 * prepares the folders and output paths, then starts the first stage, which makes a silent clip
 * whose length comes from Const.durSilence at Const.musicfilepos. When a stage's handler reaches
 * onFinish without failure, the shared executed counter picks the next stage. The silence is first
 * placed in front of Bday_Song_main.music2Path, and that result is then mixed with music1Path into
 * the Merged folder. After the last stage the shared static paths in Bday_Song_main are cleared.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.branenex.birthdaywishessong.mankantashis.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * AfterMusic is AsyncClass that responsible to merge songs
 */

public class AfterMusicAsyncClass {
    /**
     * Stays null when the device's ffmpeg binary is unsupported; in that case the constructor
     * returns before any stage starts.
     */
    FFmpeg ffmpeg;
    private Context context;
    private MaterialDialog progressDialog;
    private String filePath, mergedSilencepath;
    /**
     * Stage counter read in onFinish: 0 while the silence is made, 1 while it is joined to the
     * second track, 2 while the final mix runs. It is shared by all handlers because each stage
     * gets a new ExecuteFFMPEGBinary.
     */
    private int executed = 0;

    AfterMusicAsyncClass(Context applicationContext, String fileName) {

        context = applicationContext;

        //Make Merged Folder containing final Merged file
        File root = Environment.getExternalStorageDirectory();
        // Final songs go to the app folder's Merged/<fileName>.mp3, and the last stage overwrites
        // an existing file of that name.
        File dir = new File(root.getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/" + "Merged");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        //Make MidFolder folder containing temporary files
        File mid = new File(root.getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/" + ".MidFolder");

        if (!mid.exists()) {
            mid.mkdirs();
        }

        //Delete all files from MidFolder
        File midFolder = new File(root.getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/.MidFolder");
        // The temporary folder is emptied at every start so joined clips from earlier runs do not
        // pile up; the joined clip name also carries the current time in milliseconds.
        if (midFolder.exists()) {
            deleteDirectory(midFolder);
        }

        //Path of Merged File
        filePath = root.getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/Merged/" + fileName + ".mp3";
        //Path of temporary File in which merging is done
        mergedSilencepath = root.getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/.MidFolder/" + "silenceMerged" + System.currentTimeMillis() + ".mp3";

        //initializing FFMPEG
        if (FFmpeg.getInstance(context).isSupported()) {
            ffmpeg = FFmpeg.getInstance(context);
        } else {
            Toast.makeText(context, context.getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
            // Returning here leaves progressDialog unset and no stage running, so the user sees
            // only the toast.
            return;
        }
        //MaterialDialog for progress of merging
        progressDialog = new MaterialDialog.Builder(Bday_Song_main.mainActivity)
                .content("Collecting Audio")
                .progress(false, 100, true)
                .cancelable(false)
                .show();

        // Only the first stage starts here; the other two are chained from
        // ExecuteFFMPEGBinary.onFinish.
        new GenerateSilence().execute();

    }

    /**
     * Deletes only the direct entries of dir and keeps dir itself; a nested folder that still
     * holds files stays, since File.delete fails on non-empty directories.
     */
    private void deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
        }
    }

    //FFMPEG binary execution handler
    private class ExecuteFFMPEGBinary extends ExecuteBinaryResponseHandler {
        private boolean failed;

        @Override
        public void onFailure(String s) {
            Log.d("ffmpegExecuting", "Failed :>> " + s);
            // A failed stage ends the run; the chosen tracks are kept for another try.
            failed = true;
            progressDialog.dismiss();
            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String s) {
            Log.d("ffmpegExecuting", "Succeed :>> " + s);
        }

        @Override
        public void onProgress(String message) {

            String STR_TIME = "time=";
            String STR_BITRATE = " bitrate";

            // ffmpeg progress lines look like "time=00:00:15.00 bitrate=..."; the text between the
            // two markers is the length of output written so far.
            int timePosition = message.indexOf(STR_TIME);
            int bitratePosition = message.indexOf(STR_BITRATE);

            if (timePosition != -1 && bitratePosition != -1) {

                String time = message.substring(timePosition + STR_TIME.length(), bitratePosition);
                if (!time.isEmpty()) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // ffmpeg prints hundredths, so a 0 is added to read them as milliseconds.
                        Date date = sdf.parse("1970-01-01 " + time + "0");
                        // Parsing the clock time on the epoch date in UTC yields elapsed
                        // milliseconds, and each 300 ms counts as one percent. For example,
                        // 00:00:15.00 gives 15000 / 300 = 50, and 30 seconds of output fills the
                        // bar.
                        int progress = (int) date.getTime() / 300;
                        progressDialog.setProgress(progress);
                        Log.d("ffmpegExecutingprogress", "=======PROGRESS======== " + progress);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
            Log.d("ffmpegExecuting", "onProgress :>> " + message);
        }

        @Override
        public void onStart() {
            Log.d("ffmpegExecuting", "started");
        }

        @Override
        public void onFinish() {
            Log.d("ffmpegExecuting", "finished");
            // The flag keeps a failed stage from starting the next stage or reporting success.
            if (failed) {
                return;
            }

            //to check whether it is generating silence file or merging song
            if (executed == 0) {
                new MergeSilence().execute();
                executed = 1;
            } else if (executed == 1) {
                new CreateFinalFile().execute();
                executed = 2;
            } else {
                /*Resetting the shared song state*/
                Bday_Song_main.music1Path = null;
                Bday_Song_main.music2Path = null;
                Bday_Song_main.music1FileName = null;
                Bday_Song_main.music2FileName = null;
                Bday_Song_main.silencePath = null;
                progressDialog.setProgress(100);
                progressDialog.dismiss();
                Toast.makeText(context, "Song Created...!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private class GenerateSilence extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            String root = String.valueOf(Environment.getExternalStorageDirectory());
            File myDir = new File(root + "/" + context.getString(R.string.app_name) + "/" + "Silence");
            if (!myDir.exists()) {
                // mkdir creates only the last level, which works because the constructor already
                // made the app folder.
                myDir.mkdir();
            }
            //Delete all files from Silence folder
            File silenceFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/" + "Silence");

            // The silence always goes to the same silence.mp3 and this command has no -y, so the
            // folder is emptied first to keep an old file from standing in the way of the new one.
            if (silenceFolder.exists()) {
                deleteDirectory(silenceFolder);
            }
            //Path of Silence Audio
            Bday_Song_main.silencePath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) + "/" + "Silence" + File.separator + "silence.mp3";

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Generating silence of the configured duration
            String cmd[] = new String[]{"-f", "lavfi", "-i", "anullsrc=channel_layout=5.1:sample_rate=48000", "-t", Const.durSilence[Const.musicfilepos] + "", Bday_Song_main.silencePath};
            // The lavfi anullsrc source generates silent 5.1 audio at 48 kHz, and -t cuts it to
            // the configured length.
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private class MergeSilence extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each stage only changes the dialog text; the bar itself moves in onProgress.
            progressDialog.setContent("Generating Audio");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            //Merging Silence with song
            String cmd[] = new String[]{"-i", Bday_Song_main.silencePath, "-i", Bday_Song_main.music2Path, "-filter_complex", "[0:0][1:0]concat=n=2:v=0:a=1[out]", "-map", "[out]", mergedSilencepath};
            // concat joins the first stream of each input end to end as audio only (n=2, v=0,
            // a=1), so the second track starts after the silence; [out] is the only stream written
            // to the temporary file.
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private class CreateFinalFile extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setContent("Saving File");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Mixing Song and Audio File
            // "-y" replaces an earlier song of the same name.
            String cmd[] = new String[]{"-y", "-i", Bday_Song_main.music1Path, "-i", mergedSilencepath, "-filter_complex", "amix=inputs=2:duration=longest:dropout_transition=2,volume=4", filePath};
            // amix plays the first track and the delayed second track together for the length of
            // the longer one, easing levels over 2 seconds when one input ends; volume=4 raises
            // the result because amix lowers each input when mixing.
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
