/*
 * Lets the user choose two audio tracks, play them together with the second starting after a
 * delay, and save the pair under a name. The chosen paths and display names live in static fields,
 * so other screens can set them, and onResume shows them when control comes back. A list panel
 * opened from the second card offers four rows: clear the second track, go to a text-to-speech
 * screen, pick a file with the system content picker (its result arrives in onActivityResult), or
 * go to a recording screen. Playing and saving both need both paths. One handler holds the delayed
 * start of the second player, and it is cleared before each stop, leave or rebuild so a pending
 * start does not hit a stopped or released player.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as the click listener for both cards and for play, save and back, and onClick picks the
 * action by view id.
 */
public class Bday_Song_main extends AppCompatActivity implements View.OnClickListener {


    public static final String TAG_NAME = "" ;
    CardView music1Lay, music2Lay;
    ImageView back;
    ImageView play;
    ImageView save;
    TextView music1, music2;
    TextView headingMain;
    RelativeLayout preReLay;
    /**
     * Fills the list panel with one row per entry of chooseAudioAction.
     */
    MusicListAdapter musicListAdapter;
    /**
     * Row labels, loaded from a string-array resource in onCreate. The adapter's item count is
     * this array's length, and the row click code acts only on positions 0 to 3.
     */
    private String[] chooseAudioAction;
    RecyclerView musicListRecyclerview;
    /**
     * Holds the delayed start of the second player. It is created in findViews on the thread that
     * runs onCreate.
     */
    Handler handler ;
    SeekBar volume;

    /**
     * Set in findViews to the current instance, and cleared when that instance is destroyed.
     */
    public static Bday_Song_main mainActivity;
    /**
     * These names are static and outlive the activity instance. This class sets music2Path from
     * the picker result and clears it from row 0 and on leaving. It only reads and clears
     * music1Path.
     */
    public static String music1Path, music2Path, silencePath, music1FileName, music2FileName;

    MediaPlayer music1MP, music2MP;
    /**
     * Index of the ticked panel row. 0 is the "clear" row, so the code resets pos to 0 whenever
     * the second track is cleared.
     */
    int pos = 0;
    Uri tryuri;
    /**
     * Target file for a recording, built in findViews and passed to the recording screen as the
     * "path" extra.
     */
    String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bday_song_main);

        // Starts the ads SDK with an empty completion callback, then asks for a native banner to
        // be placed in R.id.adView.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
new NativeBannerIntegrations().nativeAdMobCalled(Bday_Song_main.this,NativeBannerIntegrations.ad_Banner_unit_1,R.id.adView,R.layout.native_medium_banner1,true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On API 23 and later, if do-not-disturb policy access is not granted, the system settings
        // screen for it opens each time the activity is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            }
        }

        // findViews must come first because it looks up the views and creates the adapter. The
        // array is loaded before setAdapter so that getItemCount has something to measure.
        findViews();
        chooseAudioAction = getResources().getStringArray(R.array.postfix);
        musicListRecyclerview.setHasFixedSize(true);
        musicListRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicListRecyclerview.setAdapter(musicListAdapter);

        try {
            // Maps the seek bar directly onto the music stream's volume steps. If the stream
            // maximum is 15, the bar runs from 0 to 15, and dragging to 7 sets volume index 7.
            final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager != null) {
                volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    assert audioManager != null;
                    // Flags 0 changes the volume without showing the system volume UI or playing a
                    // sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

        } catch (
                Exception e) {
            // Any failure during volume setup is only logged, and the bar may then have no range
            // set.
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns, so selections made on other screens show up here. A
        // null name falls back to the "none" string. Only a missing second name resets pos, so the
        // panel then ticks row 0.
        preReLay.setVisibility(View.GONE);
        music1.setText(music1FileName);
        music2.setText(music2FileName);
        if (music1FileName == null) {
            music1.setText(R.string.none);
        }
        if (music2FileName == null) {
            music2.setText(R.string.none);
            pos = 0;

        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When the list panel is open, back only closes it and stops playback. The players are
        // stopped but not released, and the selections are kept. Either way a second track that
        // is still waiting to start no longer starts.
        handler.removeCallbacksAndMessages(null);
        if (preReLay.getVisibility() == View.VISIBLE) {
            preReLay.setVisibility(View.GONE);
            if (music1MP != null) {
                music1MP.stop();
            }
            if (music2MP != null) {
                music2MP.stop();
            }
            headingMain.setText(getString(R.string.app_name));
        } else {
            music1Path = null;
            music2Path = null;
            music1FileName = null;
            music2FileName = null;
            silencePath = null;
            Const.musicfilepos = 0;
            Const.delaypos = 0;
            pos = 0;

            music1.setText(R.string.none);
            music2.setText(R.string.none);
            if (music1MP != null) {
                music1MP.stop();
                music1MP.reset();
                music1MP.release();
            }
            if (music2MP != null) {
                music2MP.stop();
                music2MP.reset();
                music2MP.release();
            }
            startActivity(new Intent(getApplicationContext(), Bday_Buttons.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The panel is hidden for every request. Only request code 1, from the panel's picker row,
        // is handled.
        preReLay.setVisibility(View.GONE);
        switch (requestCode) {
            case 1:
                // The resultCode is not looked at; whether data is present decides the outcome.
                if (data != null) {
                    try {
                        String path;
                        tryuri = data.getData();
                        // PathUtil turns the returned content URI into a file path. The display
                        // name is whatever follows the last slash, so
                        // "/storage/emulated/0/Music/song.mp3" becomes "song.mp3".
                        path = PathUtil.getPath(getApplicationContext(), data.getData());
                        music2Path = path;
                        Log.d("bbbbbbbb", "pathact" + music2Path);
                        music2FileName = path.substring(path.lastIndexOf("/") + 1);
                        music2.setText(music2FileName);
                    } catch (Exception e) {
                        // Any exception, including a null path reaching substring, clears the
                        // second selection and moves the tick back to row 0.
                        e.printStackTrace();
                        pos = 0;
                        music2Path = null;
                        music2FileName = null;
                    }
                } else {
                    pos = 0;
                    music2Path = null;
                    music2FileName = null;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.music1Lay:
                // Stop and reset leave the players idle but not released, which keeps the later
                // null checks and calls valid. CLEAR_TOP with SINGLE_TOP reuses an existing
                // MusicFilesActivity instead of stacking a new one.
                handler.removeCallbacksAndMessages(null);
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                }
                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                }
                startActivity(new Intent(this, MusicFilesActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.music2Lay:
                handler.removeCallbacksAndMessages(null);
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                }
                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                }
                // Opens the panel. notifyDataSetChanged rebinds the rows so the tick matches the
                // current pos.
                preReLay.setVisibility(View.VISIBLE);
                headingMain.setText(getString(R.string.app_name));
                musicListAdapter.notifyDataSetChanged();
                break;

            case R.id.play:
                // Old players are released and new ones created on every tap, because
                // setDataSource only works on a player in its idle state. This also drops any
                // player left half set up by an earlier failure.
                if (music1MP != null) {
                    music1MP.stop();
                    music1MP.reset();
                    music1MP.release();
                }

                if (music2MP != null) {
                    music2MP.stop();
                    music2MP.reset();
                    music2MP.release();
                }
                handler.removeCallbacksAndMessages(null);
                music1MP = new MediaPlayer();
                music2MP = new MediaPlayer();
                // If either path is missing, only a dialog shows, and the two new players are left
                // unused.
                if (music1Path == null ||  music2Path == null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.dlg_confm_title));
                    builder.setMessage(getResources().getString(R.string.music_path_empty));
                    builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing but close the dialog
                        }
                    });

                    builder.show();

                }else if (Const.mainInt == 1) {
                    try {
                        music1MP.setDataSource(music1Path);
                        music2MP.setDataSource(music2Path);
                        // prepare() is synchronous and must finish on both players before start().
                        // A failure in any of these calls lands in the catch, and nothing plays
                        // but a message.
                        music1MP.prepare();
                        music2MP.prepare();
                        // postDelayed takes milliseconds, so the gap is the handlersec entry at
                        // musicfilepos. That index goes back to 0 whenever the user leaves this
                        // screen.
                        music1MP.start();
                        // second track starts after the selected delay
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                music2MP.start();
                            }
                        },Const.handlersec[Const.musicfilepos]);
                        // When the first track ends, both players are stopped and released even if
                        // the second is still playing or waiting to start. The fields are set to
                        // null so the null checks elsewhere skip them.
                        music1MP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                handler.removeCallbacksAndMessages(null);
                                music1MP.stop();
                                music2MP.stop();
                                music1MP.reset();
                                music2MP.reset();
                                music1MP.release();
                                music2MP.release();
                                music1MP = null;
                                music2MP = null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The players keep whatever state they reached, and the next play tap
                        // releases them.
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.save:
                // Saving needs both paths, checked the same way as play.
                if (music2Path == null || music1Path == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.dlg_confm_title));
                    builder.setMessage(getResources().getString(R.string.music_path_empty));
                    builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing but close the dialog
                        }
                    });

                    builder.show();

                } else {
                    // Playback is stopped before the name dialog opens.
                    handler.removeCallbacksAndMessages(null);
                    if (music1MP != null) {
                        music1MP.stop();
                        music1MP.reset();
                    }
                    if (music2MP != null) {
                        music2MP.stop();
                        music2MP.reset();
                    }
                    final Dialog viewDialog = new Dialog(this);
                    viewDialog.setContentView(R.layout.rename_d);
                    final EditText editText = (EditText) viewDialog.findViewById(R.id.editText);
                    Button okay = (Button) viewDialog.findViewById(R.id.okay);
                    Button cancel = (Button) viewDialog.findViewById(R.id.cancel);
                    TextView heading = (TextView) viewDialog.findViewById(R.id.heading);
                    heading.setText(R.string.save);
                    // The default name is "Bday-" followed by the current time in milliseconds,
                    // which keeps default names distinct between taps.
                    editText.setText("Bday-" + System.currentTimeMillis());
                    okay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blank or whitespace-only name sets an error on the field and keeps
                            // the dialog open.
                            if (editText.getText().toString().trim().isEmpty()) {
                                editText.setError(getString(R.string.error_name));
                            } else {
                                viewDialog.dismiss();
                                if (Const.mainInt == 1) {
                                    // The trimmed name and the application context go to
                                    // AfterMusicAsyncClass, and no reference to it is kept. This
                                    // too happens only when Const.mainInt equals 1.
                                    new AfterMusicAsyncClass(getApplicationContext(), editText.getText().toString().trim());
                                }
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewDialog.dismiss();
                        }
                    });
                    viewDialog.show();
                }
                break;
            case R.id.back:
                // Does the same as onBackPressed, so the two branches there and here must be
                // changed together.
                handler.removeCallbacksAndMessages(null);
                if (preReLay.getVisibility() == View.VISIBLE) {
                    preReLay.setVisibility(View.GONE);
                    if (music1MP != null) {
                        music1MP.stop();
                    }
                    if (music2MP != null) {
                        music2MP.stop();
                    }
                    headingMain.setText(getString(R.string.app_name));
                } else {
                    // Clears every shared selection and both Const indices so the next visit
                    // starts empty. Then it goes to Bday_Buttons and finishes this activity.
                    music1Path = null;
                    music2Path = null;
                    music1FileName = null;
                    music2FileName = null;
                    silencePath = null;
                    Const.delaypos = 0;
                    Const.musicfilepos = 0;
                    pos = 0;
                    music1.setText(R.string.none);
                    music2.setText(R.string.none);
                    if (music1MP != null) {
                        music1MP.stop();
                        music1MP.reset();
                        music1MP.release();
                    }

                    if (music2MP != null) {
                        music2MP.stop();
                        music2MP.reset();
                        music2MP.release();
                    }
                    startActivity(new Intent(getApplicationContext(), Bday_Buttons.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before release so a pending start cannot run on a released player.
        handler.removeCallbacksAndMessages(null);
        if (music1MP != null) {
            music1MP.release();
        }
        if (music2MP != null) {
            music2MP.release();
        }
        // mainActivity is cleared only while it still points to this instance, so a newer instance
        // that already took the field keeps it.
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    private void findViews() {
        music1Lay = (CardView) findViewById(R.id.music1Lay);
        music2Lay = (CardView) findViewById(R.id.music2Lay);
        back = (ImageView) findViewById(R.id.back);
        music1 = (TextView) findViewById(R.id.music1);
        music2 = (TextView) findViewById(R.id.music2);
        headingMain = (TextView) findViewById(R.id.headingMain);
        headingMain.setSelected(true);
        preReLay = (RelativeLayout) findViewById(R.id.preReLay);
        save = (ImageView) findViewById(R.id.save);
        play = (ImageView) findViewById(R.id.play);
        volume = (SeekBar) findViewById(R.id.volumeSB);
        musicListRecyclerview = (RecyclerView) findViewById(R.id.musiclistRecyclerView);
        // The players are created here so the null-guarded stop and reset calls in onClick work on
        // the first tap.
        music1MP = new MediaPlayer();
        music2MP = new MediaPlayer();
        handler = new Handler();
        musicListAdapter = new MusicListAdapter();

        mainActivity = this;
        // Creates the Recordings folder under external storage, in a folder named after the
        // app_name string. The result of mkdirs is not checked.
        File sdcard = Environment.getExternalStorageDirectory();
        String path = getResources().getString(R.string.app_name);
        File file = new File(sdcard, "/" + path + "/Recordings");
        if (!file.exists()) {
            file.mkdirs();
        }
// filepath is for audio recording....
        filePath  =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ getResources().getString(R.string.app_name) + "/Recordings/RecordedAudio" + ".mp3";

        music1Lay.setOnClickListener(this);
        music2Lay.setOnClickListener(this);
        save.setOnClickListener(this);
        play.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    /**
     * Deletes only the direct children. File.delete fails on a non-empty folder, so subfolders
     * that still hold files stay, and the folder itself is kept.
     */
    private void deleteDirectory(final File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (String s : fileOrDirectory.list()) {
                final File child = new File(fileOrDirectory, s);
                child.delete();
            }
        }
    }

    /**
     * Returns true when nothing exists at the path, so true means the path is free.
     */
    private boolean checkPathAvailability(String musicPathAudio) {
        File file = new File(musicPathAudio);
        return !file.exists();
    }

    /**
     * Copies a raw resource to a file in 1 KB chunks. The loop ends when read returns -1 at the
     * end of the stream, and both streams are closed in finally even if a write throws.
     */
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        InputStream in = getResources().openRawResource(id);
        FileOutputStream out = new FileOutputStream(path);
        byte[] buff = new byte[1024];
        int read = 0;

        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ItemRowHolder> {

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            // Each row view is inflated without a parent.
            View v = mInflater.inflate(R.layout.recycle_items, null);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder holder, final int position) {
            // The per-row play/pause control is always hidden in this list.
            holder.playPause.setVisibility(View.GONE);
            holder.tv.setText(chooseAudioAction[position]);
            // Only the row whose index equals pos shows the tick, so selecting a row and then
            // calling notifyDataSetChanged moves the tick.
            if (pos == position) {
                holder.ticked.setVisibility(View.VISIBLE);
            } else {
                holder.ticked.setVisibility(View.GONE);
            }
            // Both branches set the same color, so every row gets the same background.
            if (position % 2 == 1) {
                holder.tvLay.setBackgroundColor(ContextCompat.getColor(Bday_Song_main.this, R.color.colorAccent));
            } else {
                holder.tvLay.setBackgroundColor(ContextCompat.getColor(Bday_Song_main.this, R.color.colorAccent));
            }
            holder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, and the switch acts
                    // on that value.
                    switch (position) {
                        case 0:
                            // Row 0 clears the second track and shows row 0's own label in its
                            // place.
                            preReLay.setVisibility(View.GONE);
                            pos = 0;
                            music2Path = null;
                            music2FileName = null;
                            music2.setText(chooseAudioAction[0]);
                            break;
                        case 1:
                            // Rows 1 and 3 write four shared Const string settings before leaving.
                            // The panel stays visible here, and onResume hides it on return.
                            pos = 1;
                            Const.inGain = "0.6";
                            Const.outGain = "0.6";
                            Const.delays = "110";
                            Const.decays = "0.5";
                            startActivity(new Intent(getApplicationContext(), TextToSpeechActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            break;
                        case 2:
                            pos = 2;

                            // Request code 1 matches the only case that onActivityResult handles.
                            Intent i = new Intent();
                            i.setType("audio/*");
                            i.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(i,1);

                            break;
                        case 3:
                            pos = 3;
                            Const.inGain = "0.6";
                            Const.outGain = "0.6";
                            Const.delays = "110";
                            Const.decays = "0.5";
                            // Passes filePath from findViews so the recording screen writes to
                            // that fixed file.
                            startActivity(new Intent(getApplicationContext(), RecordedAudioActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("path",filePath));
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return chooseAudioAction.length;
        }

        /**
         * Looks up each row's views once, when the holder is created, so binding does no further
         * lookups.
         */
        class ItemRowHolder extends RecyclerView.ViewHolder {
            RelativeLayout tvLay,playPause;
            TextView tv;
            ImageView ticked;

            ItemRowHolder(View itemView) {
                super(itemView);

                tvLay = (RelativeLayout) itemView.findViewById(R.id.rel);
                playPause= (RelativeLayout)itemView.findViewById(R.id.playPause);
                tv = (TextView) itemView.findViewById(R.id.pretv);
                ticked = (ImageView) itemView.findViewById(R.id.ticked);
            }
        }

    }
}
