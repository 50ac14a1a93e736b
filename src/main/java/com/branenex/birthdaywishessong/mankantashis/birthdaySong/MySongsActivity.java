/*
 * Gathers the .mp3 files larger than 1 KB from a fixed folder on external storage into the static
 * SONG_PATHS list, sorts them, and shows them through MyBSongsAdapter. The list is cleared at each
 * onCreate before it is filled again, and it is the same object the adapter edits, so deletions
 * there shrink it. Going back returns to Bday_Buttons with the activities above it cleared.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MySongsActivity extends AppCompatActivity {
    public static final long ACTION_PLAY_FROM_MEDIA_ID = 1 << 10;
    public static ArrayList<String> SONG_PATHS = new ArrayList<String>();
    TextView appname;
    MyBSongsAdapter audioAdapter;
    private ListView listview;
    private MediaPlayer mediaPlayer;
    private int duration = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_songs);

        appname = findViewById(R.id.appname);
        appname.setSelected(true);
        // SONG_PATHS is static and outlives each activity instance, so without this clear a new
        // visit would add every path a second time.
        SONG_PATHS.clear();

        String sdCard = Environment.getExternalStorageDirectory().getPath();

        listAllSongs(new File(sdCard + "/Birthday Song With Name/Merged"));
        listview = (ListView) findViewById(R.id.my_songs);

        audioAdapter = new MyBSongsAdapter(SONG_PATHS, this);

        listview.setAdapter(audioAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void listAllSongs(File folder) {

        // listFiles returns null when the folder is missing or is not a directory, and that case
        // leaves the list empty.
        File[] fileNames = folder.listFiles();//contains full path name...
        if (fileNames != null) {
            // The loop runs from the last file to the first, and the sort below sets the final
            // order.
            for (int i = fileNames.length - 1; i >= 0; --i) {
                File f = fileNames[i];
                String path = f.toString();//with full path name

                Log.d(f.length() + "", f.length() + "");
                // Files of 1024 bytes or less are skipped; for example, a 1024-byte file is
                // dropped and a 1025-byte file is kept.
                if (f.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    // The check is case-sensitive and matches ".mp3" anywhere in the full path, so
                    // "a.mp3.tmp" would pass but "a.MP3" would not.
                    if (f.toString().contains(".mp3")) {
                        SONG_PATHS.add(path);
                    }
                }
                System.out.println(path);
            }
            // The sort uses String's natural order on full paths, which all share the folder
            // prefix, so files are ordered by name with uppercase letters before lowercase ones.
            Collections.sort(SONG_PATHS);

        } else {
            System.out.println("Empty Folder");
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP together with SINGLE_TOP brings an existing Bday_Buttons to the front and
        // removes the activities above it, reusing it instead of creating another one.
        Intent intent = new Intent(getApplicationContext(), Bday_Buttons.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


}
