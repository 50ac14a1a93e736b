/*
 * Records a voice take from the microphone and hands it to the song screen, either as recorded or
 * after FFmpeg adds an echo. A tap on the record button starts a MediaRecorder writing to the path
 * passed in the starting intent, and a second tap stops it. Play and next either use that file
 * directly or first run AddEcho, which builds an aecho command from the static values in Const.
 * ExecuteFFMPEGBinary then previews the echo file or closes the screen. The letItSpeak flag tells
 * it which of the two was asked for. The chosen path reaches Bday_Song_main through its static
 * music2Path and music2FileName fields.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class RecordedAudioActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView back, next;
    RelativeLayout ingain_rel, outgain_rel, delay_rel, decay_rel;
    TextView ingain_tv, outgain_tv, delay_tv, decay_tv;
    Button playbtn;
    FloatingActionButton btn_record_audio;
    private Chronometer chronometer;
    MediaPlayer mediaPlayer;

    MediaRecorder mRecorder;
    /**
     * Taken from the intent's "path" extra when recording starts and cleared when a take or its
     * setup fails. Play and next both refuse to act while it is null.
     */
    String recordedPath;

    /**
     * Stays null when FFmpeg reports the device unsupported, so play and next check it before
     * starting any echo work.
     */
    FFmpeg ffmpeg;
    SwitchCompat echoswitch;
    LinearLayout echoParams;
    /**
     * Mirrors the echo switch and starts true to match the setChecked(true) call made in onCreate.
     */
    boolean addEcho = true;
    /**
     * Pixels per dp, used to turn the stop layout's margins from dp into pixels.
     */
    float screenDensity;
    boolean isRecording = false;
    /**
     * One fixed output file that is reused for every echo run; FFmpeg's -y flag lets each run
     * overwrite it.
     */
    String echoFilePath;
    /**
     * True only while an echo run was started by play, so onFinish plays the result instead of
     * closing the screen.
     */
    boolean letItSpeak = false;
    /**
     * With the defaults restored on back (0.6, 0.6, 110, 0.5), this reads "aecho=0.6:0.6:110:0.5",
     * which is in gain, out gain, delay in ms and decay for FFmpeg's aecho filter.
     */
    String echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recorded_audio);
        screenDensity = getResources().getDisplayMetrics().density;
        findViews();
        // The switch is checked before its listener is attached, so this first setChecked does not
        // run the listener.
        echoswitch.setChecked(true);
        echoswitch.setOnCheckedChangeListener(new EchoSwitchChangeListener());
    }

    private void findViews() {
        back = findViewById(R.id.back);
        next = findViewById(R.id.nextTV);

        ingain_rel = findViewById(R.id.ingain_rel);
        ingain_tv = findViewById(R.id.ingain_tv);
        outgain_rel = findViewById(R.id.outgain_rel);
        outgain_tv = findViewById(R.id.outgain_tv);
        delay_rel = findViewById(R.id.delay_rel);
        delay_tv = findViewById(R.id.delay_tv);
        decay_rel = findViewById(R.id.decay_rel);
        decay_tv = findViewById(R.id.decay_tv);

        playbtn = findViewById(R.id.playbtn);
        btn_record_audio = findViewById(R.id.record_audio);
        chronometer = findViewById(R.id.chronometerTimer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        // If FFmpeg is unsupported only a toast is shown, and recording still works without the
        // echo.
        if (FFmpeg.getInstance(RecordedAudioActivity.this).isSupported()) {
            ffmpeg = FFmpeg.getInstance(RecordedAudioActivity.this);
        } else {
            Toast.makeText(RecordedAudioActivity.this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        }
        mediaPlayer = new MediaPlayer();
        echoswitch = (SwitchCompat) findViewById(R.id.echoswitch);
        echoParams = (LinearLayout) findViewById(R.id.echoParams);
        // Built from the external storage root, the app name and a Recordings folder, ending in
        // EchoAudio.mp3.
        echoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                getResources().getString(R.string.app_name) + "/Recordings/EchoAudio.mp3";


        back.setOnClickListener(this);
        next.setOnClickListener(this);
        playbtn.setOnClickListener(this);
        ingain_rel.setOnClickListener(this);
        outgain_rel.setOnClickListener(this);
        delay_rel.setOnClickListener(this);
        decay_rel.setOnClickListener(this);
        btn_record_audio.setOnClickListener(this);
        // Shows the current echo values beside their rows.
        ingain_tv.setText(Const.inGain);
        outgain_tv.setText(Const.outGain);
        delay_tv.setText(Const.delays);
        decay_tv.setText(Const.decays);

    }

    @Override
    protected void onResume() {
        // Reloads the labels and rebuilds the filter string from whatever Const holds when this
        // screen comes back to the front. This way values changed on another screen take effect
        // before the next echo run.
        ingain_tv.setText(Const.inGain);
        outgain_tv.setText(Const.outGain);
        delay_tv.setText(Const.delays);
        decay_tv.setText(Const.decays);
        echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays ;


        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Leaving this way puts the echo values back to their defaults and forgets any chosen
        // voice file, the same as the back button in onClick.
        Const.inGain = "0.6";
        Const.outGain = "0.6";
        Const.delays = "110";
        Const.decays = "0.5";
        echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays ;
        mediaPlayer.stop();
        if (mRecorder != null) {
            try {
                // Stopping an unfinished take saves nothing. The reset and release after it free
                // the microphone either way.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // A take stopped at once holds no audio; the recorder is still let go.
                e.printStackTrace();
            }
            mRecorder.reset();
            mRecorder.release();
        }
        Bday_Song_main.music2Path=null;
        Bday_Song_main.music2FileName=null;
        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP brings back an existing song screen instance, if one is in the
        // task, and closes whatever lies above it.
        startActivity(new Intent(getApplicationContext(), Bday_Song_main.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each branch that changes screen or sound first stops and resets any playback, so a
        // preview never keeps playing under a new action.
        switch (v.getId()) {
            case R.id.back:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                Const.inGain = "0.6";
                Const.outGain = "0.6";
                Const.delays = "110";
                Const.decays = "0.5";
                echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays ;
                Bday_Song_main.music2Path=null;
                Bday_Song_main.music2FileName=null;
                if (mRecorder != null) {
                    try {
                        mRecorder.stop();
                    } catch (RuntimeException e) {
                        // A take stopped at once holds no audio; the recorder is still let go.
                        e.printStackTrace();
                    }
                    mRecorder.reset();
                    mRecorder.release();
                }
                finish();
                break;
            case R.id.nextTV:
                // Moving on needs a finished take; the two later branches tell the user whether
                // nothing was recorded yet or recording is still running.
                if (!isRecording && recordedPath != null) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    if (addEcho && ffmpeg == null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
                    } else if (addEcho) {
                        CDialog.showLoading(RecordedAudioActivity.this);
                        // The echo path is stored before FFmpeg runs. The screen closes only from
                        // onFinish, after a run that did not fail.
                        Bday_Song_main.music2Path = echoFilePath;
                        // The file name is the text after the last slash, for example
                        // "EchoAudio.mp3" for the echo file.
                        Bday_Song_main.music2FileName = Bday_Song_main.music2Path.substring(Bday_Song_main.music2Path.lastIndexOf("/") + 1);
                        new AddEcho().execute();
                    } else {
                        // Without echo, the raw recording is handed on and the screen closes at
                        // once.
                        Bday_Song_main.music2Path = recordedPath;
                        Bday_Song_main.music2FileName = Bday_Song_main.music2Path.substring(Bday_Song_main.music2Path.lastIndexOf("/") + 1);
                        finish();
                    }
                } else if (recordedPath == null) {
                    Toast.makeText(getApplicationContext(), "Record the audio First", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Audio is being Recorded.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.playbtn:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                Log.d("recordedPath", "" + recordedPath);
                if (recordedPath == null) {
                    Toast.makeText(getApplicationContext(), "Record the audio First", Toast.LENGTH_SHORT).show();
                } else if (addEcho && ffmpeg == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
                } else if (addEcho) {
                    CDialog.showLoading(RecordedAudioActivity.this);
                    // Marks this run as a preview, so onFinish plays the echo file instead of
                    // finishing.
                    letItSpeak = true;
                    new AddEcho().execute();
                } else {
                    Log.d("recordedPath", "IN ELSE:>>" + recordedPath);
                    // A fresh player is made for the raw take, because the old one was just
                    // stopped and reset.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(recordedPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ingain_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                intent = new Intent(RecordedAudioActivity.this, EchoParamActivity.class);
                // The number tells the parameter screen which row was tapped: 1 in gain, 2 out
                // gain, 3 delay, 4 decay.
                intent.putExtra("pp", 1);
                startActivity(intent);
                break;
            case R.id.outgain_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                intent = new Intent(RecordedAudioActivity.this, EchoParamActivity.class);
                intent.putExtra("pp", 2);
                startActivity(intent);

                break;
            case R.id.delay_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                intent = new Intent(RecordedAudioActivity.this, EchoParamActivity.class);
                intent.putExtra("pp", 3);
                startActivity(intent);
                break;
            case R.id.decay_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                intent = new Intent(RecordedAudioActivity.this, EchoParamActivity.class);
                intent.putExtra("pp", 4);
                startActivity(intent);

                break;
            case R.id.record_audio:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                if (!isRecording) {
                    // Each new take goes to the path given by the starting intent.
                    recordedPath = getIntent().getStringExtra("path");
                    Log.d("recordedPath", "" + recordedPath);
                    File recordedFile = new File(recordedPath);
                    if (recordedFile.exists()) {
                        // deleteDirectory only acts on a directory, so an existing plain file here
                        // is left for the recorder to write over.
                        deleteDirectory(recordedFile);
                    }
                    // MediaRecorder needs the source, then the format, then the encoder and output
                    // file, all set before prepare. Changing this order makes the setup calls
                    // throw.
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    // AAC at 128000 bits per second and 44100 samples per second, stored in an
                    // MPEG-4 container.
                    mRecorder.setAudioEncodingBitRate(128000);
                    mRecorder.setAudioSamplingRate(44100);
                    mRecorder.setOutputFile(recordedPath);
                    try {
                        mRecorder.prepare();
                        mRecorder.start();
                        isRecording = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing is recorded: the recorder is let go and the screen stays as it
                        // was.
                        mRecorder.release();
                        mRecorder = null;
                        recordedPath = null;
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The layout switches to its recording look only after start succeeded; the
                    // failure branch breaks out before this.
                    setparameterstoRecord();
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                } else {
                    try {
                        // stop throws when the take holds no audio. The catch drops the path, and
                        // the finally releases the recorder and clears the flag either way.
                        mRecorder.stop();
                    } catch (Exception e) {
                        // A take stopped at once holds no audio, so there is nothing to use.
                        e.printStackTrace();
                        recordedPath = null;
                    } finally {
                        mRecorder.release();
                        isRecording = false;
                    }
                    // Setting the field to null lets back and onBackPressed skip a recorder that
                    // is already released.
                    mRecorder = null;
                    chronometer.stop();
                    setParamstoStop();
                }
                break;
        }
    }

    private void setparameterstoRecord() {
        // Edits the button's current layout rules to move it to the left. It shows a pause icon
        // and the timer, and hides play so the take cannot be played while it is being written.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) btn_record_audio.getLayoutParams();
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btn_record_audio.setImageResource(android.R.drawable.ic_media_pause);
        chronometer.setVisibility(View.VISIBLE);
        playbtn.setVisibility(View.GONE);
    }


    private void setParamstoStop() {
        // Brand-new parameters replace the old ones, which also drops the ALIGN_PARENT_LEFT rule
        // added while recording. The button becomes a 60 dp square centred in its parent.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) Const.convertDpToPixel(60, getApplicationContext()), (int) Const.convertDpToPixel(60, getApplicationContext()));
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Margins are 15 dp at the sides and 12 dp at top and bottom; at a density of 2.0 that is
        // 30 and 24 pixels.
        param.setMargins((int) (15 * screenDensity), (int) (12 * screenDensity), (int) (15 * screenDensity), (int) (12 * screenDensity));
        btn_record_audio.setLayoutParams(param);
        btn_record_audio.setImageResource(android.R.drawable.ic_btn_speak_now);
        chronometer.setVisibility(View.GONE);
        playbtn.setVisibility(View.VISIBLE);
    }

    /**
     * Receives FFmpeg's callbacks for one echo run. A new instance is made for each run, so the
     * failed flag starts false every time.
     */
    private class ExecuteFFMPEGBinary extends ExecuteBinaryResponseHandler {
        /**
         * Set by onFailure and read by onFinish, so a failed run neither closes the screen nor
         * hands on a path.
         */
        private boolean failed;

        @Override
        public void onFailure(String s) {
            CDialog.hideLoading();
            Log.d("ffmpegExecuting", "Failed :>> " + s);
            // Nothing was made, so nothing is played or handed on, and the screen stays.
            failed = true;
            // Clearing the preview flag here stops onFinish from trying to play a file the run did
            // not produce.
            letItSpeak = false;
            Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String s) {
            Log.d("ffmpegExecuting", "Succeed :>> " + s);

        }

        @Override
        public void onProgress(String s) {
            Log.d("ffmpegExecuting", "onProgress :>> " + s);

        }

        @Override
        public void onStart() {
            Log.d("ffmpegExecuting", "started");

        }

        @Override
        public void onFinish() {
            Log.d("ffmpegExecuting", "finished");
            CDialog.hideLoading();
            // A preview plays the echo file in a new player and then clears the flag. Otherwise a
            // successful run closes the screen, using the path that next stored.
            if (letItSpeak) {
                try {
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(echoFilePath);
                    Log.d("ffmpegExecuting", "finished>>" + echoFilePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                letItSpeak = false;
            } else if (!failed) {
                CDialog.hideLoading();
                finish();
            }
            // The new echo file is scanned, so media apps can list it.
            MakeSureFileWasCreatedThenMakeAvailable(new File(echoFilePath));
        }
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    private void MakeSureFileWasCreatedThenMakeAvailable(File file) {
        // Passing null as the MIME types lets the scanner work out the type from the file name.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScan());
    }

    /**
     * The scan result is not needed, so the callback does nothing.
     */
    private class MediaScan implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    private class AddEcho extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Logs the filter string that this run will use.
            Log.d("ffmpegTesting", "" + echostring);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Applies the echo filter and boosts the volume into the echo file
            String[] cmd = new String[] {
                    "-y", "-i", recordedPath, "-map", "0",
                    "-c:v", "copy", "-af", echostring+",volume=10.0", echoFilePath };
            // The outcome is reported through ExecuteFFMPEGBinary, not through this task's own
            // result, which is always null.
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    class EchoSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            // Stopping playback first keeps a preview made with the old setting from playing on
            // after the switch changes.
            addEcho = isChecked;
            if (addEcho) {
                echoParams.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the echo rows but keeps their space, so the layout around them
                // does not shift.
                echoParams.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Only acts when given a directory, deleting each direct child; the directory itself stays,
     * and a plain file or missing path is left as is.
     */
    private void deleteDirectory(File path) {
        if (path.isDirectory()) {
            String[] children = path.list();
            // Remove all the files of the folder.
            for (String child : children) {
                new File(path, child).delete();
            }

        }
    }
}
