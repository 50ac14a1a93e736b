/*
 * Lets the user type text, set speech rate and pitch, then either hear it or turn it into an audio
 * file for the song screen. Speak with echo off speaks the text directly; otherwise saveProcess
 * writes the speech to SpeechAudio.mp3. UtteranceListener.onDone then runs AddEcho (echo plus
 * volume) or VolumeEnhance (volume only), and both send their ffmpeg results to
 * ExecuteFFMPEGBinary. Its onFinish either plays the echo file or stores the output path in
 * Bday_Song_main and closes the screen. The flags addEcho and letItSpeak are set on the main
 * thread and read later in these callbacks, and echostring is rebuilt from Const whenever the
 * screen resumes.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.branenex.birthdaywishessong.mankantashis.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class TextToSpeechActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back, next;

    EditText speechText;
    SeekBar speechRateSB, pitchSB;
    File speechFile;
    TextToSpeech textToSpeech;
    Button speak_btn;
    String speech, speechPath;
    RelativeLayout ingain_rel, outgain_rel, delay_rel, decay_rel;
    TextView ingain_tv, outgain_tv, delay_tv, decay_tv;
    SwitchCompat echoswitch;
    boolean addEcho = true, letItSpeak = false;
    LinearLayout echoParams;
    MediaPlayer mediaPlayer;
    FFmpeg ffmpeg;
    String enhancedVolume;
    boolean volumeEnhance = true;
    /**
     * Built once from the shared Const strings; for example, after the reset to the defaults used
     * on back it reads aecho=0.6:0.6:110:0.5. onResume rebuilds it, so values edited on the
     * parameter screen reach the next AddEcho run.
     */
    String echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;

    /**
     * Static, so they outlive this screen; onCreate resets them to 1.0 and 0.5 each time it runs.
     */
    public static float pitch, speechRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tts);
        findViews();
        // Set before the seek bars, whose starting positions are derived from these two values.
        pitch = 1.0f;
        speechRate = 0.5f;

        Log.d("ffmpegTesting", "" + echostring);
        // The engine starts asynchronously; the starting rate and pitch reach it only in
        // InitListener.onInit.
        textToSpeech = new TextToSpeech(getApplicationContext(), new InitListener());

        // A maximum of 20 divided by 10 in the listener gives a rate range of 0.0 to 2.0. The
        // starting rate of 0.5 puts the bar at 5.
        speechRateSB.setMax(20);
        speechRateSB.setProgress((int) (speechRate * 10));
        Log.d("speechRate", "" + (speechRate * 10));
        speechRateSB.setOnSeekBarChangeListener(new SpeechRateListener());


        pitchSB.setMax(20);
        // A pitch of 1.0 puts the bar at 10, the middle of the 0 to 20 range.
        pitchSB.setProgress((int) (pitch * 10));
        pitchSB.setOnSeekBarChangeListener(new PitchListener());

        // Checked to match addEcho's starting value of true. The listener is attached only
        // afterwards, so this call does not reach EchoSwitchListener.
        echoswitch.setChecked(true);
        echoswitch.setOnCheckedChangeListener(new EchoSwitchListener());


    }

    private void findViews() {
        back = findViewById(R.id.back);
        next = findViewById(R.id.nextTV);
        speechText = findViewById(R.id.speech_text);
        speechRateSB = findViewById(R.id.speechRateSB);
        pitchSB = findViewById(R.id.pitchSB);
        speak_btn = findViewById(R.id.speakbtn);
        ingain_rel = findViewById(R.id.ingain_rel);
        ingain_tv = findViewById(R.id.ingain_tv);
        outgain_rel = findViewById(R.id.outgain_rel);
        outgain_tv = findViewById(R.id.outgain_tv);
        delay_rel = findViewById(R.id.delay_rel);
        delay_tv = findViewById(R.id.delay_tv);
        decay_rel = findViewById(R.id.decay_rel);
        decay_tv = findViewById(R.id.decay_tv);


        echoswitch = findViewById(R.id.echoswitch);
        echoParams = findViewById(R.id.echoParams);
        mediaPlayer = new MediaPlayer();
        // When ffmpeg is unsupported, the field stays null and saveProcess refuses to start the
        // file pipeline.
        if (FFmpeg.getInstance(TextToSpeechActivity.this).isSupported()) {
            ffmpeg = FFmpeg.getInstance(TextToSpeechActivity.this);
        } else {
            Toast.makeText(this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(this);
        next.setOnClickListener(this);
        speak_btn.setOnClickListener(this);
        ingain_rel.setOnClickListener(this);
        outgain_rel.setOnClickListener(this);
        delay_rel.setOnClickListener(this);
        decay_rel.setOnClickListener(this);

        // The Const values are strings, so they are shown exactly as stored.
        ingain_tv.setText(Const.inGain);
        outgain_tv.setText(Const.outGain);
        delay_tv.setText(Const.delays);
        decay_tv.setText(Const.decays);
    }

    /**
     * Starts the file pipeline. The speech is written to SpeechAudio.mp3, and
     * UtteranceListener.onDone continues the chain from there. Empty or whitespace-only text, or a
     * missing ffmpeg, stops it before anything is written.
     */
    private void saveProcess() {
        if (speechText.getText().toString().trim().isEmpty()) {
            speechText.setError(getString(R.string.error_text));

        } else if (ffmpeg == null) {
            Toast.makeText(this, getString(R.string.error_ffmpeg), Toast.LENGTH_SHORT).show();
        } else {
            speech = speechText.getText().toString();
            File direct = Environment.getExternalStorageDirectory();
            String appname = getResources().getString(R.string.app_name);
            File speechDirectory = new File(direct, "/" + appname + "/TextToSpeech");
            if (!speechDirectory.exists()) {
                speechDirectory.mkdirs();
            }
            // This is the same folder as speechDirectory, rebuilt as a path string. The fixed name
            // means every run overwrites the previous speech file.
            String appFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/TextToSpeech";
            speechFile = new File(appFolder + "/", "SpeechAudio.mp3");
            // The loading dialog stays up until ExecuteFFMPEGBinary or UtteranceListener.onError
            // hides it.
            CDialog.showLoading(this);

            // The listener is registered before synthesis starts, so the done callback for this
            // utterance is not missed.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceListener());

            textToSpeech.synthesizeToFile(speech, null, speechFile, "utteranceId");


        }


    }

    @Override
    protected void onResume() {
        // Runs on return from EchoParamActivity. It shows any parameters changed there and puts
        // them into echostring.
        ingain_tv.setText(Const.inGain);
        outgain_tv.setText(Const.outGain);
        delay_tv.setText(Const.delays);
        decay_tv.setText(Const.decays);
        echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;
        mediaPlayer.stop();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Resets the shared echo parameters so the next visit starts from defaults. It also clears
        // music2Path and music2FileName, so the song screen gets no speech file.
        Const.inGain  = "0.6";
        Const.outGain = "0.6";
        Const.delays  = "110";
        Const.decays  = "0.5";
        echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;
        textToSpeech.stop();
        textToSpeech.shutdown();
        mediaPlayer.stop();
        Bday_Song_main.music2Path = null;
        Bday_Song_main.music2FileName = null;
        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP brings an existing Bday_Song_main back to the front instead of
        // stacking a new copy.
        startActivity(new Intent(getApplicationContext(), Bday_Song_main.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same reset as onBackPressed, but this path releases the player and finishes
            // without starting the song screen.
            case R.id.back:
                Const.inGain  = "0.6";
                Const.outGain = "0.6";
                Const.delays  = "110";
                Const.decays  = "0.5";
                echostring = "aecho=" + Const.inGain + ":" + Const.outGain + ":" + Const.delays + ":" + Const.decays;
                textToSpeech.stop();
                textToSpeech.shutdown();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
                Bday_Song_main.music2Path = null;
                Bday_Song_main.music2FileName = null;
                finish();
                break;
            case R.id.nextTV:
                if (!speechText.getText().toString().trim().isEmpty()) {
                    textToSpeech.stop();
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    // With letItSpeak false, the pipeline ends by saving the result and closing
                    // the screen instead of playing it.
                    letItSpeak = false;
                    saveProcess();


                } else {
                    speechText.setError(getString(R.string.error_text));
                }
                break;

            case R.id.speakbtn:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // With echo on, the pipeline ends by playing the echo file. With echo off, the
                // text is spoken directly and no file is made.
                letItSpeak = true;


                if (speechText.getText().toString().trim().isEmpty()) {
                    speechText.setError(getString(R.string.error_text));
                } else {

                    if (addEcho) {
                        saveProcess();
                    } else {
                        speech = speechText.getText().toString();
                        textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");

                    }

                }


                break;


            case R.id.ingain_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // The pp extra is 1 to 4, one value for each echo parameter row: in gain, out
                // gain, delay and decay.
                Intent intent = new Intent(this, EchoParamActivity.class);
                intent.putExtra("pp", 1);

                startActivity(intent);

                break;
            case R.id.outgain_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                Intent outintent = new Intent(this, EchoParamActivity.class);
                outintent.putExtra("pp", 2);
                startActivity(outintent);

                break;
            case R.id.delay_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                Intent dintent = new Intent(this, EchoParamActivity.class);
                dintent.putExtra("pp", 3);
                startActivity(dintent);

                break;
            case R.id.decay_rel:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                Intent deintent = new Intent(this, EchoParamActivity.class);
                deintent.putExtra("pp", 4);
                startActivity(deintent);

                break;
        }

    }

    /**
     * The volume-only branch, used when echo is off and the result is being saved. It writes
     * highervolumeTextToSpeech.mp3 next to the speech file.
     */
    private class VolumeEnhance extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            CDialog.showLoading(TextToSpeechActivity.this);
            Log.d("ffmpegTesting", "" + echostring);
            enhancedVolume = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/TextToSpeech/highervolumeTextToSpeech.mp3";


            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Multiplies the audio level by 6.5; -y overwrites any earlier output.
            String ff = "volume=6.5";

            String[] cmd = new String[]{"-y", "-i", speechFile.getAbsolutePath(), "-af", ff, enhancedVolume};


            // Results arrive through the handler's callbacks, not as a value returned from this
            // task.
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
        }
    }

    /**
     * A new handler is created for each command, so failed starts false every time. onFinish reads
     * addEcho and letItSpeak at the moment the command ends.
     */
    private class ExecuteFFMPEGBinary extends ExecuteBinaryResponseHandler {
        private boolean failed;

        @Override
        public void onFailure(String s) {
            // Nothing was made, so onFinish neither plays nor hands on a file, and the screen
            // stays.
            CDialog.hideLoading();
            Log.d("ffmpegExecuting", "Failed :>> " + s);
            failed = true;
            Toast.makeText(TextToSpeechActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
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
            if (failed) {
                return;
            }
            if (!addEcho) {

                // without echo the volume-enhanced file is used as the result
                Bday_Song_main.music2Path = enhancedVolume;
                // Keeps only the text after the last slash; for example, the path ending
                // /TextToSpeech/highervolumeTextToSpeech.mp3 gives highervolumeTextToSpeech.mp3.
                Bday_Song_main.music2FileName = Bday_Song_main.music2Path.substring(Bday_Song_main.music2Path.lastIndexOf("/") + 1);


                CDialog.hideLoading();
                finish();


            } else if (letItSpeak) {
                CDialog.hideLoading();
                try {
                    // A new player is created for each preview; the field's earlier instance is
                    // released.
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();

                    // speechPath is the echo output, because this branch is reached only with
                    // addEcho true.
                    mediaPlayer.setDataSource(speechPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Reset so that a later run from the next button saves its result instead of
                // playing it.
                letItSpeak = false;
            } else {


                // with echo the echo output file is used as the result
                Bday_Song_main.music2Path = speechPath;
                Bday_Song_main.music2FileName = Bday_Song_main.music2Path.substring(Bday_Song_main.music2Path.lastIndexOf("/") + 1);


                CDialog.hideLoading();
                finish();
            }
            // Scans the new audio file, so media apps can see it.
            MakeSureFileWasCreatedThenMakeAvailable(new File(addEcho ? speechPath : enhancedVolume));

        }
    }

    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Asks the media scanner to index the file; the callback passed here does nothing.
     */
    private void MakeSureFileWasCreatedThenMakeAvailable(File file) {
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{file.toString()},
                null, new MediaScan());
    }

    /**
     * Used by AddEcho to find an old echo file before deleting it.
     */
    private boolean checkPathAvailability(String path) {

        return new File(path).exists();
    }

    /**
     * Stops any playing preview when echo is toggled. The new state then decides the branch taken
     * in onClick, UtteranceListener.onDone and onFinish.
     */
    class EchoSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            if (mediaPlayer != null) {

                mediaPlayer.stop();
                mediaPlayer.reset();
            }

            addEcho = isChecked;
            if (addEcho) {

                echoParams.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the parameter rows but keeps their space in the layout.
                echoParams.setVisibility(View.INVISIBLE);
            }

        }
    }

    class InitListener implements TextToSpeech.OnInitListener {

        @Override
        public void onInit(int status) {
            Log.d("ttsStatus", "" + status);

            // On ERROR no language, rate or pitch is applied.
            if (status != TextToSpeech.ERROR) {

                textToSpeech.setLanguage(Locale.UK);
                textToSpeech.setSpeechRate(speechRate);
                textToSpeech.setPitch(pitch);

            }

        }
    }


    class SpeechRateListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 to 20 maps to a rate of 0.0 to 2.0; for example, 7 gives 0.7. The engine
            // uses the new rate for speech started after the change.
            speechRate = progress / 10.0f;
            textToSpeech.setSpeechRate(speechRate);


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class PitchListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Uses the same mapping as the rate bar: progress 15 gives a pitch of 1.5.
            pitch = progress / 10.0f;
            textToSpeech.setPitch(pitch);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * The echo branch. It applies the aecho filter built from echostring and boosts the volume,
     * writing EchoTextToSpeech.mp3.
     */
    private class AddEcho extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.d("ffmpegTesting", "" + echostring);
            speechPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/TextToSpeech/EchoTextToSpeech.mp3";
            // The command below has no -y, so an existing output file is deleted first so that
            // ffmpeg does not meet it.
            if (checkPathAvailability(speechPath))
                new File(speechPath).delete();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Chains the two filters, for example aecho=0.6:0.6:110:0.5,volume=8.5.
            String ff = echostring + ",volume=8.5";

            // -map 0 takes every stream of the input, and -c:v copy passes any video stream
            // through unchanged while the audio filter applies.
            String[] cmd = new String[]{"-i", speechFile.getAbsolutePath(), "-map", "0", "-c:v", "copy", "-af", ff, speechPath};
            ffmpeg.execute(cmd, new ExecuteFFMPEGBinary());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private class MediaScan implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    class UtteranceListener extends UtteranceProgressListener {


        @Override
        public void onStart(String s) {
            Log.d("speechTest", "started");
        }

        /**
         * Once registered, this listener also hears direct speak() previews. For those, addEcho is
         * false and letItSpeak is true, so no file step starts.
         */
        @Override
        public void onDone(String s) {
            if (addEcho) {
                new AddEcho().execute();
            } else {
                if (!letItSpeak)
                    new VolumeEnhance().execute();
            }
            Log.d("speechTest", "done");
        }

        @Override
        public void onError(String s) {
            Log.d("speechTest", "error");
            // The engine reports from its own thread; the user is told on the main one.
            CDialog.hideLoading();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TextToSpeechActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
