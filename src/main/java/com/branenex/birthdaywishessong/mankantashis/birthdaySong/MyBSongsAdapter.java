/*
 * Shows song file paths as rows with share, delete and play buttons, and plays a chosen song in a
 * modal dialog with a seek bar and elapsed and total time labels. getView wires each row's buttons
 * to share, delete and playfile by position. playfile makes a new MediaPlayer, stores it in the
 * mediaPlayer field and starts ProgressUpdateTask through the shared Handler; the task reads that
 * field and the view fields every 100 ms until the dialog's close button removes it. Sharing first
 * scans the file with MediaScannerConnection and puts the Uri that the scan returns into the send
 * intent.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.birthdaywishessong.mankantashis.R;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MyBSongsAdapter extends BaseAdapter {

    private static final int REQUEST_CODE_CHOOSE_CONTACT = 1;
    ArrayList<String> fileList;
    Context context;
    /**
     * These view fields are reassigned on each getView and playfile call, so they refer to the row
     * or dialog bound last; the click handlers use the position they captured, not these fields.
     */
    ImageView ivShare, ivDelete, playSong;
    SeekBar songProgressBar;
    TextView tvFileName, tvsongCurrentDurationLabel, tvsongTotalDurationLabel, tvClose;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so ProgressUpdateTask
     * runs on that thread and can update views when the adapter is built on the UI thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask = new ProgressUpdateTask();
    /**
     * playfile replaces this field on each play, and ProgressUpdateTask reads whichever player was
     * assigned last.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private String[] strSelectAnItem = {"Play", "Make Default Ringtone", "Assign To Contact", "Set As Message Tone"};
    private Utilities utils = new Utilities();

    /**
     * The list is kept by reference, not copied; MySongsActivity passes its static SONG_PATHS, so
     * removals made here also change that list.
     */
    public MyBSongsAdapter(ArrayList<String> fileList, Context context) {
        this.fileList = fileList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a null convertView is inflated, with no
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mycreation_list_item, null);
        }
        ivShare = convertView.findViewById(R.id.ivShare);
        ivDelete = convertView.findViewById(R.id.ivDelete);
        tvFileName = convertView.findViewById(R.id.tvFileName);
        playSong = convertView.findViewById(R.id.playSong);

        File file = new File(fileList.get(position));
        String name = file.getName();
        tvFileName.setText(name);

        // Listeners are set again on every bind, so a recycled row acts on its new position rather
        // than on the one it showed before.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(position);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position);
            }
        });

        playSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playfile(position);
            }
        });

        return convertView;
    }

    private void playfile(final int position) {
        // The local final copy is used by the dialog's own listeners, and the field copy by the
        // progress task.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.play_audio_in_dialog);
        // Back presses and outside taps do not close the dialog, so tvClose is the only way out,
        // and it is where the task stops and the player is released.
        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        songProgressBar = dialog.findViewById(R.id.songProgressBar);
        songProgressBar.setProgress(0);

        tvFileName = dialog.findViewById(R.id.tvFileName);
        tvClose = dialog.findViewById(R.id.tvClose);
        tvsongTotalDurationLabel = dialog.findViewById(R.id.tvsongTotalDurationLabel);
        tvsongCurrentDurationLabel = dialog.findViewById(R.id.tvsongCurrentDurationLabel);
        // The name comes from MySongsActivity.SONG_PATHS, which is the same list as fileList when
        // MySongsActivity builds this adapter.
        tvFileName.setText(new File(MySongsActivity.SONG_PATHS.get(position)).getName());


        // The task is posted before prepare, but it cannot run until this method returns on the UI
        // thread; by then the player is prepared, or the task has been removed again in the catch
        // block.
        updateProgressBar();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(fileList.get(position)));
            mediaPlayer.prepare();
        } catch (Exception e) {
            // A song that can't be opened is not played, and the dialog does not open.
            e.printStackTrace();
            mHandler.removeCallbacks(mUpdateTimeTask);
            mediaPlayer.release();
            Toast.makeText(context, "Failed!", Toast.LENGTH_SHORT).show();
            return;
        }

        mediaPlayer.start();

        // The position read just after start is close to zero, so this label shows the starting
        // time until the first task tick.
        long currentDuration = mediaPlayer.getCurrentPosition();

        // Displaying Total Duration time
        tvsongTotalDurationLabel.setText("" + utils.milliSecondsToTimer(mediaPlayer.getDuration()));
        // Displaying time completed playing
        tvsongCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));


        // Listener for Track touch for seeking
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar position is turned into milliseconds by Utilities.progressToTimer
                // against the total duration, and the refresh loop restarts after the seek.
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = mediaPlayer.getDuration();
                int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                mediaPlayer.seekTo(currentPosition);

                // update timer progress again
                updateProgressBar();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop refreshing the closed dialog
                mHandler.removeCallbacks(mUpdateTimeTask);
                // Stop and reset run only while playing; either way the player is released when
                // the dialog closes.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // Release runs on every close, whether the song was still playing or had already
                // finished.
                mediaPlayer.release();
                dialog.dismiss();
            }
        });
        // The dialog is built before it is shown, and its views were already looked up after
        // setContentView.
        dialog.create();
        dialog.show();
    }

    private void delete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Delete...");
        builder.setMessage("Are you sure you want delete this?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The file is deleted from disk only when it exists, but its entry is removed from
                // the list either way.
                File fileDelete = new File(fileList.get(position));
                if (fileDelete.exists()) {
                    fileDelete.delete();
                }
                // Because the list is the activity's static SONG_PATHS, the removal also shrinks
                // it, and notifyDataSetChanged rebinds the rows with shifted positions; for
                // example, deleting position 2 of 5 makes the old position 3 become 2.
                fileList.remove(position);
                notifyDataSetChanged();
                Toast.makeText(context, "File Deleted...", Toast.LENGTH_SHORT).show();
                // A second message appears once the last entry has been removed.
                if (fileList.size() == 0) {
                    Toast.makeText(context, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogCancelListener());
        builder.show();
    }

    private void share(final int position) {
        // The share text joins Glob's app_name and app_link fields.
        String shareBody = Glob.app_name + " Created By : " + Glob.app_link;
        shareSong(shareBody, fileList.get(position));
    }

    public void shareSong(final String shareBody, final String songFile) {
        // The file is scanned first, and the chooser opens only from the scan callback, using the
        // Uri that the scan produced.
        MediaScannerConnection.scanFile(context,
                new String[]{songFile}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("audio/*");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                    }
                });
    }

    public void updateProgressBar() {
        // One call is enough to keep the updates going, because the task posts itself again after
        // each run until removeCallbacks stops it.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Refreshes the duration labels and the seek bar every 100 milliseconds.
     */
    class ProgressUpdateTask implements Runnable {
        @Override
        public void run() {
            long totalDuration = mediaPlayer.getDuration();
            long currentDuration = mediaPlayer.getCurrentPosition();

            // Displaying Total Duration time
            tvsongTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            tvsongCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            // getProgressPercentage maps the current and total milliseconds to the seek bar's
            // progress value.
            songProgressBar.setProgress(progress);

            // Running again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    }

    /**
     * Its onClick cancels the dialog, the same as DialogCancelListener.
     */
    class UnusedCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * This handles the delete dialog's NO button: canceling closes the dialog and leaves both the
     * file and the list untouched.
     */
    class DialogCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
        }
    }


}
