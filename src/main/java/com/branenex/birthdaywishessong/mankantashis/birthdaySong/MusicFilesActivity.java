/*
 * Records the chosen song in Bday_Song_main's static music1Path and music1FileName. When
 * Const.mainInt is 1, the list shows six bundled songs and the file-picker button is hidden.
 * Otherwise the list is empty, and the button opens the system content picker, whose result
 * onActivityResult turns into a file path. Tapping a bundled song empties a Ringtones folder under
 * external storage and copies the song's raw resource into it. Const.musicfilepos remembers which
 * row to tick, and Back returns to Bday_Song_main instead of only closing.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.birthdaywishessong.mankantashis.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MusicFilesActivity extends AppCompatActivity {

    RecyclerView musicFilesRV;
    RecycleAdapter adapter;
    FloatingActionButton fab;

    /**
     * Names and raw resources are paired by index, so both arrays must keep the same length and
     * order; row 2, for example, shows "Chorus Birthday Song" and copies R.raw.chorus_bday.
     */
    String[] birthdaySongs = {"Hindi Birthday Song","Traditional Birthday Song","Chorus Birthday Song","Child Birthday Song","Sweet Birthday Song","Classic Birthday Song"};
    int[] postSongs = { R.raw.sample_birthday,R.raw.tradition,R.raw.chorus_bday,R.raw.child_bday,R.raw.my_bdaysong,R.raw.classic_bday };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_music_files);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        musicFilesRV = findViewById(R.id.musicListRV);
        fab = findViewById(R.id.fab);

        adapter = new RecycleAdapter();

        // While the bundled list is shown, only those songs can be chosen.
        if (Const.mainInt == 1) {
            fab.setVisibility(View.GONE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });


        musicFilesRV.setHasFixedSize(true);
        musicFilesRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicFilesRV.setAdapter(adapter);

    }


    /**
     * Streams the raw resource to path in 1024-byte chunks until read returns no more bytes; a
     * file already at path is overwritten. Both streams are closed in finally even when a read or
     * write throws, and the exception still reaches the caller.
     */
    private void CopyRAWtoSDCard(int id, String path) throws IOException {
        // The output is opened first, so the resource is not left open when it can't be made.
        FileOutputStream out = new FileOutputStream(path);
        InputStream in = getResources().openRawResource(id);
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


    Uri songURI;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result from the picker request is handled; a cancelled pick leaves the
        // earlier choice in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            songURI = data.getData();
            RingtoneManager.getRingtone(this, songURI).getTitle(this);
            try {
                // PathUtil turns the content Uri into a file path, and the file name is the text
                // after the last "/", so ".../Music/song.mp3" gives "song.mp3". Any exception
                // here, including a null path reaching substring, is printed and the screen stays
                // open.
                Bday_Song_main.music1Path = PathUtil.getPath(getApplicationContext(), data.getData());
                Log.d("aaaaaaaaaaa",Bday_Song_main.music1Path+"");
                Bday_Song_main.music1FileName = Bday_Song_main.music1Path.substring(Bday_Song_main.music1Path.lastIndexOf("/") + 1);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Deletes only the direct entries of the directory and keeps the directory itself; File.delete
     * leaves any nested folder that still holds files.
     */
    private void deleteDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list())
                new File(fileOrDirectory, child).delete();

    }


    private class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ItemRowHolder> {
        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_items, null);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int position) {
            // Labels are set only for the bundled list, which is also the only case that has rows.
            if (Const.mainInt == 1) {
                itemRowHolder.tv.setText(birthdaySongs[position]);
            }
            // Both branches set the same colorAccent background and white text, so odd and even
            // rows look alike.
            if (position % 2 == 1) {
                itemRowHolder.tvLay.setBackgroundColor(ContextCompat.getColor(
                        MusicFilesActivity.this, R.color.colorAccent));
                itemRowHolder.tv.setTextColor(ContextCompat.getColor(
                        MusicFilesActivity.this, R.color.white));

            } else {
                itemRowHolder.tvLay.setBackgroundColor(ContextCompat.getColor(
                        MusicFilesActivity.this, R.color.colorAccent));
                itemRowHolder.tv.setTextColor(ContextCompat.getColor(
                        MusicFilesActivity.this, R.color.white));

            }

            // The tick marks the row saved in Const.musicfilepos by the last tap that got through.
            if(Const.musicfilepos == position){
                itemRowHolder.ticked.setVisibility(View.VISIBLE);
            }else{
                itemRowHolder.ticked.setVisibility(View.GONE);
            }

            itemRowHolder.tvLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Const.mainInt == 1) {

                        // The target file sits under <external storage>/<app_name>/Ringtones and
                        // is named after the raw resource's integer id plus ".mp3", not after the
                        // song title.
                        Bday_Song_main.music1Path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/Ringtones" + File.separator + postSongs[position] +".mp3";

                        Bday_Song_main.music1FileName = birthdaySongs[position];



                        // checkPathAvailability is true when nothing exists at the path, so the
                        // copy runs only when that song's file is absent; a file already there is
                        // used as it is.
                        if (checkPathAvailability(Bday_Song_main.music1Path)) {
                            String extStore = String.valueOf(Environment.getExternalStorageDirectory());
                            File appFolder = new File(extStore + "/" + getString(R.string.app_name));
                            if (!appFolder.exists()) {
                                appFolder.mkdir();
                            }

                            File ringtonesFolder = new File(extStore + "/" + getString(R.string.app_name) + "/Ringtones");
                            if (!ringtonesFolder.exists()) {
                                ringtonesFolder.mkdir();
                            }

                            // Emptying the folder before the copy keeps at most one copied song in
                            // Ringtones, so picking another song removes the previous file.
                            deleteDirectory(ringtonesFolder);

                            String audioPath = postSongs[position]+".mp3";

                            try {
                                CopyRAWtoSDCard(postSongs[position], ringtonesFolder.getAbsolutePath() + File.separator + audioPath);
                            } catch (Exception e) {
                                // No song is chosen, a partial copy is dropped, and the list
                                // stays open.
                                e.printStackTrace();
                                new File(Bday_Song_main.music1Path).delete();
                                Bday_Song_main.music1Path = null;
                                Bday_Song_main.music1FileName = null;
                                Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }

                        // finish() only schedules the close, so the lines after it still run: the
                        // row is saved for the tick and the list refreshes.
                        finish();
                        Const.musicfilepos = position;
                    }

                    // Runs on every tap, including when mainInt is not 1 and nothing was chosen.
                    notifyDataSetChanged();
                }

                private boolean checkPathAvailability(String path) {
                    File file = new File(path);
                    return !file.exists();
                }

            });

        }


        @Override
        public int getItemCount() {
            if (Const.mainInt == 1) {
                // Six rows, one per entry of postSongs; when mainInt is not 1 the list has no
                // rows.
                return postSongs.length;
            } else {
                return 0;
            }

        }

        class ItemRowHolder extends RecyclerView.ViewHolder {
            RelativeLayout tvLay;

            RelativeLayout playPause;
            TextView tv;
            RelativeLayout more;
            ImageView ticked;

            ItemRowHolder(View view) {
                super(view);
                tvLay = (RelativeLayout) view.findViewById(R.id.rel);
                playPause = view.findViewById(R.id.playPause);

                tv = view.findViewById(R.id.pretv);
                more = view.findViewById(R.id.more);
                ticked = view.findViewById(R.id.ticked);

            }
        }
    }

    /**
     * Closes the activity when set on a view.
     */
    class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen, then Bday_Song_main is brought forward.
        // CLEAR_TOP closes any activities above an existing instance, and SINGLE_TOP reuses that
        // instance instead of creating another.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Bday_Song_main.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }
}
