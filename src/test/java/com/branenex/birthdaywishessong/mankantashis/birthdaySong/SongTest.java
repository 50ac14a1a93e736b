/*
 * Robolectric tests of the song screens. They cover picking a bundled first track and making the
 * second track from a picked file, from text to speech or from a recording. They also tune the
 * echo, play both tracks with a delay, save the mix, and list, play, share and delete saved songs
 * in My Songs. The tests supply what a device would: Host.tone writes audio files,
 * MediaStoreProvider answers the media store's path query, and speak drives the speech engine's
 * callbacks. Results that arrive later are awaited with waitFor, and posted main-thread work runs
 * through Host.idle or idleFor. The chosen tracks live in static fields of Bday_Song_main and
 * Const, so clear resets them after each test.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdaySong;

import static com.branenex.birthdaywishessong.mankantashis.Host.follow;
import static com.branenex.birthdaywishessong.mankantashis.Host.nextStarted;
import static com.branenex.birthdaywishessong.mankantashis.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.Host;
import com.branenex.birthdaywishessong.mankantashis.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs 12 to 18: the birthday song, its second track made each way, play, save, My Songs. */
@RunWith(RobolectricTestRunner.class)
public class SongTest {

    /**
     * The folder under external storage that holds the app's Ringtones, Recordings and Merged
     * folders, as the expected paths below show.
     */
    private static final String APP = "Birthday Song With Name";
    private File root;

    @Before
    public void engineWritesItsOwnSpeech() {
        // Every expected file location is built from this root.
        root = Environment.getExternalStorageDirectory();
        // The speech engine is the device's: the test writes its audio and reports it done.
        System.setProperty("robolectric.enableShadowTtsSynthesisToFileCallbackSuppression", "true");
    }

    @After
    public void clear() {
        // Cleared so the suppression does not carry over into other tests in the same JVM.
        System.clearProperty("robolectric.enableShadowTtsSynthesisToFileCallbackSuppression");
        // The chosen paths, names and song position are static and would otherwise leak into the
        // next test.
        Bday_Song_main.music1Path = Bday_Song_main.music2Path = null;
        Bday_Song_main.music1FileName = Bday_Song_main.music2FileName = null;
        Const.musicfilepos = 0;
    }

    /** The song screen, opened from the hub as a user does. */
    private ActivityController<Bday_Song_main> songScreen() {
        Activity hub = Robolectric.buildActivity(Bday_Buttons.class).setup().get();
        hub.findViewById(R.id.song_btn).performClick();
        // Host.open builds the song screen from what the hub started and returns its controller,
        // so tests can pause and resume it.
        return Host.open(hub);
    }

    private static View row(RecyclerView list, int position) {
        // The list binds rows on a layout pass. Without idling first,
        // findViewHolderForAdapterPosition finds no holder for the row.
        Host.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a bundled song from the first track's list. */
    private static void pickSong(Bday_Song_main main, int position) {
        main.findViewById(R.id.music1Lay).performClick();
        MusicFilesActivity files = follow(main);
        RecyclerView list = files.findViewById(R.id.musicListRV);
        // Six bundled songs. Tapping one copies it and closes the list screen.
        assertEquals(6, list.getAdapter().getItemCount());
        row(list, position).performClick();
        assertTrue(files.isFinishing());
    }

    /** Opens row n of the second track's list. */
    private static <T extends Activity> T secondTrack(Bday_Song_main main, int n) {
        // music2Lay shows the second track's choices in the song screen; the screen a row starts
        // is then built with follow.
        main.findViewById(R.id.music2Lay).performClick();
        row(main.findViewById(R.id.musiclistRecyclerView), n).performClick();
        return follow(main);
    }

    @Test
    public void bundledSongIsCopiedAndNamedAndSecondTrackListHasFourRows() throws Exception {
        ActivityController<Bday_Song_main> controller = songScreen();
        Bday_Song_main main = controller.get();
        // Ringtones can't be made as a folder, so the copy fails: no song is chosen.
        File ringtones = new File(root, APP + "/Ringtones");
        ringtones.getParentFile().mkdirs();
        ringtones.createNewFile();
        main.findViewById(R.id.music1Lay).performClick();
        MusicFilesActivity files = follow(main);
        row(files.findViewById(R.id.musicListRV), 2).performClick();
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertFalse(files.isFinishing());
        assertNull(Bday_Song_main.music1Path);
        // Removed so the next pick can make the folder.
        ringtones.delete();

        pickSong(main, 2);
        File copied = new File(Bday_Song_main.music1Path);
        assertEquals(new File(root, APP + "/Ringtones"), copied.getParentFile());
        // The copy has exactly the byte length of the raw chorus_bday resource, the song at
        // position 2.
        assertEquals(main.getResources().openRawResource(R.raw.chorus_bday).readAllBytes().length, copied.length());
        // The picked position is kept as well, in a static field.
        assertEquals(2, Const.musicfilepos);
        // The name label is read after a pause and resume, the point at which the screen shows it.
        controller.pause().resume();
        assertEquals("Chorus Birthday Song", ((TextView) main.findViewById(R.id.music1)).getText().toString());

        main.findViewById(R.id.music2Lay).performClick();
        RecyclerView list = main.findViewById(R.id.musiclistRecyclerView);
        // Opening the second track's list also shows preReLay.
        assertEquals(View.VISIBLE, main.findViewById(R.id.preReLay).getVisibility());
        String[] rows = main.getResources().getStringArray(R.array.postfix);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row labels come from the postfix string array, in order.
        assertEquals(rows[2], ((TextView) row(list, 2).findViewById(R.id.pretv)).getText().toString());
        row(list, 2).performClick();
        // Row 2 sends out an ACTION_GET_CONTENT picker.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted(main));
        // Row 0 only sets the label to its text; no file path is chosen for it.
        row(list, 0).performClick();
        assertEquals(rows[0], ((TextView) main.findViewById(R.id.music2)).getText().toString());
        assertNull(Bday_Song_main.music2Path);
    }

    @Test
    public void pickedAudioFileBecomesTheSecondTrack() throws Exception {
        Bday_Song_main main = songScreen().get();
        main.findViewById(R.id.music2Lay).performClick();
        row(main.findViewById(R.id.musiclistRecyclerView), 2).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        File wish = new File(root, "Music/wish.mp3");
        // A 1 s tone at a real path, which the provider below reports for the picked Uri.
        Host.tone(wish, 1, 500);
        // The media store's part: it knows the picked audio's file.
        MediaStoreProvider.path = wish.getPath();
        // Registered under the media store's authority, so the app's query for the picked content
        // Uri reaches this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The app turns the content Uri into the file path and shows the file's name as the second
        // track.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/5")));
        assertEquals(wish.getPath(), Bday_Song_main.music2Path);
        assertEquals("wish.mp3", ((TextView) main.findViewById(R.id.music2)).getText().toString());
    }

    /**
     * Every query gets one row with path under the DATA column, whatever the Uri, projection or
     * selection. Inserts, updates and deletes change nothing.
     */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The speech engine's part: writes the speech (or not) and reports done (or an error), from a
     * thread of its own.
     */
    private static void speak(boolean writes, boolean done) throws Exception {
        // The last engine the app created. getLastSynthesizeToFile gives the file the app asked it
        // to write.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (writes) {
            // A 1 s tone written where the speech was asked for.
            Host.tone(shadowOf(engine).getLastSynthesizeToFile(), 1, 700);
        }
        UtteranceProgressListener listener = shadowOf(engine).getUtteranceProgressListener();
        // The listener is called off the main thread, as an engine would call it. join ensures the
        // call has ended, and Host.idle then runs what the app posted back to the main thread.
        Thread report = new Thread(() -> {
            if (done) listener.onDone("utteranceId");
            else listener.onError("utteranceId");
        });
        report.start();
        report.join();
        Host.idle();
    }

    private static boolean noDialogShowing() {
        // Checks every dialog ever shown, so a loading dialog left open anywhere fails the check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return false;
        }
        return true;
    }

    @Test
    public void textToSpeechMakesTheSecondTrackWithAndWithoutEcho() throws Exception {
        Bday_Song_main main = songScreen().get();
        TextToSpeechActivity tts = secondTrack(main, 1);
        tts.findViewById(R.id.nextTV).performClick();
        // With empty text, next puts error_text on the field and goes no further.
        assertEquals(tts.getString(R.string.error_text), ((EditText) tts.findViewById(R.id.speech_text)).getError().toString());

        ((EditText) tts.findViewById(R.id.speech_text)).setText("Happy birthday Anna");
        // The engine writes no speech, so ffmpeg fails: nothing is handed on and the screen stays.
        tts.findViewById(R.id.nextTV).performClick();
        speak(false, true);
        // The failure toast arrives later, so the test waits for it.
        waitFor(() -> "Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tts.isFinishing());
        assertNull(Bday_Song_main.music2Path);
        assertTrue(noDialogShowing());
        // The engine can't write the speech: the loading dialog goes, and the user is told.
        ShadowToast.reset();
        tts.findViewById(R.id.nextTV).performClick();
        speak(false, false);
        // No wait is needed here: the error has been handled by the time speak has idled the
        // looper.
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(noDialogShowing());

        tts.findViewById(R.id.nextTV).performClick();
        speak(true, true);
        // The echo switch starts on here, so the result is EchoTextToSpeech.mp3 and holds more
        // than 0.9 s of the 1 s speech.
        waitFor(tts::isFinishing);
        assertTrue(noDialogShowing());
        assertEquals("EchoTextToSpeech.mp3", Bday_Song_main.music2FileName);
        assertTrue(Host.seconds(new File(Bday_Song_main.music2Path)) > 0.9);

        TextToSpeechActivity plain = secondTrack(main, 1);
        ((SwitchCompat) plain.findViewById(R.id.echoswitch)).setChecked(false);
        ((EditText) plain.findViewById(R.id.speech_text)).setText("Happy birthday Anna");
        plain.findViewById(R.id.nextTV).performClick();
        speak(true, true);
        waitFor(plain::isFinishing);
        // The loading dialog shown twice (speech, then the louder copy) is gone after one hide.
        assertTrue(noDialogShowing());
        assertEquals("highervolumeTextToSpeech.mp3", Bday_Song_main.music2FileName);
        // Without echo the track is the louder copy, checked only for being over 1024 bytes.
        assertTrue(new File(Bday_Song_main.music2Path).length() > 1024);
    }

    @Test
    public void recordedVoiceWithEchoBecomesTheSecondTrack() throws Exception {
        Bday_Song_main main = songScreen().get();
        // Row 3 opens the recorder. Before any take, both next and play refuse with a toast.
        RecordedAudioActivity recorder = secondTrack(main, 3);
        recorder.findViewById(R.id.nextTV).performClick();
        assertEquals("Record the audio First", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        recorder.findViewById(R.id.playbtn).performClick();
        assertEquals("Record the audio First", ShadowToast.getTextOfLatestToast());

        // A take that holds no audio: the echo can't be made, and the screen stays.
        recorder.findViewById(R.id.record_audio).performClick();
        // Started and stopped with nothing written to the path, so the take holds no audio.
        recorder.findViewById(R.id.record_audio).performClick();
        recorder.findViewById(R.id.nextTV).performClick();
        waitFor(() -> "Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recorder.isFinishing());
        assertTrue(noDialogShowing());

        recorder.findViewById(R.id.record_audio).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.chronometerTimer).getVisibility());
        // The microphone's part: the recorder writes the voice to the given path.
        Host.tone(new File(recorder.getIntent().getStringExtra("path")), 2, 400);
        recorder.findViewById(R.id.nextTV).performClick();
        // Next while recording is refused with a toast.
        assertEquals("Audio is being Recorded.", ShadowToast.getTextOfLatestToast());
        recorder.findViewById(R.id.record_audio).performClick();
        assertEquals(View.GONE, recorder.findViewById(R.id.chronometerTimer).getVisibility());

        recorder.findViewById(R.id.nextTV).performClick();
        waitFor(recorder::isFinishing);
        // The result is EchoAudio.mp3 in Recordings, with more than 1.9 s of the 2 s take.
        assertEquals(new File(root, APP + "/Recordings/EchoAudio.mp3").getPath(), Bday_Song_main.music2Path);
        assertTrue(Host.seconds(new File(Bday_Song_main.music2Path)) > 1.9);
    }

    @Test
    public void echoListsTickTheCurrentValueAndStoreTheTappedOne() {
        // For list pp, index pp - 1 holds its current value: 1 in gain, 2 out gain, 3 delays, 4
        // decays.
        String[] current = {Const.inGain, Const.outGain, Const.delays, Const.decays};
        for (int pp = 1; pp <= 4; pp++) {
            // The pp extra picks which list the screen shows.
            EchoParamActivity echo = Robolectric.buildActivity(EchoParamActivity.class, new Intent().putExtra("pp", pp)).setup().get();
            RecyclerView list = echo.findViewById(R.id.recyclerView);
            Host.idle();
            int ticked = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String text = ((TextView) row.findViewById(R.id.pretv)).getText().toString();
                assertFalse(text.isEmpty());
                if (row.findViewById(R.id.ticked).getVisibility() == View.VISIBLE) {
                    ticked++;
                    assertEquals(current[pp - 1], text);
                }
            }
            // Exactly one row per list is ticked, and it shows the current value.
            assertEquals("list " + pp, 1, ticked);
        }

        // A tap stores the tapped value, and the recorder's echo filter takes it on return.
        ActivityController<RecordedAudioActivity> recorder = Robolectric.buildActivity(RecordedAudioActivity.class).setup();
        recorder.get().findViewById(R.id.decay_rel).performClick();
        EchoParamActivity decay = follow(recorder.get());
        // The third row (index 2) is the one holding "0.3".
        View third = row(decay.findViewById(R.id.recyclerView), 2);
        third.performClick();
        assertTrue(decay.isFinishing());
        assertEquals("0.3", Const.decays);
        // The recorder rebuilds echostring on resume as aecho=in gain:out gain:delay:decay, so the
        // new decay appears last.
        recorder.pause().resume();
        assertEquals("aecho=0.6:0.6:110:0.3", recorder.get().echostring);
        recorder.get().onBackPressed();
        // Back on the recorder sets decays to "0.5".
        assertEquals("0.5", Const.decays);
    }

    @Test
    public void playWaitsTheSongsDelayBeforeTheSecondTrack() throws Exception {
        Bday_Song_main main = songScreen().get();
        main.findViewById(R.id.play).performClick();
        // Play with no tracks chosen shows an alert with music_path_empty.
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.music_path_empty), shadowOf(missing).getMessage().toString());

        // The song at position 1. The delay checked below is handlersec[1], the entry at that
        // position.
        pickSong(main, 1);
        File second = new File(root, "second.mp3");
        Host.tone(second, 1, 500);
        Bday_Song_main.music2Path = second.getPath();
        Host.playable(Bday_Song_main.music1Path);
        Host.playable(Bday_Song_main.music2Path);
        main.findViewById(R.id.play).performClick();
        assertTrue(main.music1MP.isPlaying());
        // 100 ms before the delay the second player is not yet playing; 100 ms later it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Const.handlersec[1] - 100));
        assertFalse(main.music2MP.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.music2MP.isPlaying());

        // A first track shorter than the delay ends first, and the second then does not start.
        File shortSong = new File(root, "short.mp3");
        // A 1 s first track, shorter than the delay.
        Host.tone(shortSong, 1, 600);
        Bday_Song_main.music1Path = shortSong.getPath();
        Host.playable(Bday_Song_main.music1Path);
        main.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Const.handlersec[1] + 100));
        // The second player is never created: it is still null 100 ms past the delay.
        assertNull(main.music2MP);

        ((SeekBar) main.findViewById(R.id.volumeSB)).setProgress(3);
        // The seek bar sets the music stream's volume to its progress, here 3.
        assertEquals(3, ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void saveMixesTheSongWithTheDelayedSecondTrackAndMySongsPlaysSharesAndDeletesIt() throws Exception {
        Bday_Song_main main = songScreen().get();
        pickSong(main, 1);
        File second = new File(root, "second.mp3");
        Host.tone(second, 3, 500);
        Bday_Song_main.music2Path = second.getPath();

        // Save opens a name dialog whose field starts filled with a name beginning "Bday-".
        main.findViewById(R.id.save).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        EditText editText = name.findViewById(R.id.editText);
        assertTrue(editText.getText().toString().startsWith("Bday-"));
        editText.setText("  ");
        name.findViewById(R.id.okay).performClick();
        // A name of spaces counts as blank and gets error_name.
        assertEquals(main.getString(R.string.error_name), editText.getError().toString());
        // A second track that isn't audio: no song is made, and the user is told.
        File notAudio = new File(root, "notes.mp3");
        Files.write(notAudio.toPath(), "not audio".getBytes());
        Bday_Song_main.music2Path = notAudio.getPath();
        editText.setText("Anna");
        name.findViewById(R.id.okay).performClick();
        // The failure toast arrives later, so the test waits for it.
        waitFor(() -> "Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(noDialogShowing());

        // An earlier song of the same name is replaced.
        File song = new File(root, APP + "/Merged/Anna.mp3");
        // 2048 zero bytes under the target name, which the save must replace.
        Files.write(song.toPath(), new byte[2048]);
        Bday_Song_main.music2Path = second.getPath();
        main.findViewById(R.id.save).performClick();
        name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.editText)).setText("Anna");
        name.findViewById(R.id.okay).performClick();
        // The success toast arrives once the mix is written.
        waitFor(() -> "Song Created...!".equals(ShadowToast.getTextOfLatestToast()));
        // The longer of the 4 s song and 2 s of silence before the 3 s track.
        assertEquals(Const.durSilence[1] + 3, Host.seconds(song), 0.3);

        // Built directly; it lists the Merged folder, which now holds only Anna.mp3.
        Activity mySongs = Robolectric.buildActivity(MySongsActivity.class).setup().get();
        ListView list = mySongs.findViewById(R.id.my_songs);
        Host.idle();
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getChildAt(0);
        assertEquals("Anna.mp3", ((TextView) item.findViewById(R.id.tvFileName)).getText().toString());

        Host.playable(song.getPath());
        item.findViewById(R.id.playSong).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        // The song of about 5 s shows 0:05. After 2100 ms of looper time the current label reads
        // 0:02, so it is updated by posted work.
        assertEquals("0:05", ((TextView) player.findViewById(R.id.tvsongTotalDurationLabel)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("0:02", ((TextView) player.findViewById(R.id.tvsongCurrentDurationLabel)).getText().toString());
        player.findViewById(R.id.tvClose).performClick();
        assertFalse(player.isShowing());

        item.findViewById(R.id.ivShare).performClick();
        // Share passes the file to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(song.getPath()));

        item.findViewById(R.id.ivDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming removes both the file and its row.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(song.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void mySongsListsOnlyMp3FilesOverOneKilobyte() throws Exception {
        File merged = new File(root, APP + "/Merged");
        // a.mp3 and b.mp3 are 1 s tones. c.wav has another extension and tiny.mp3 is exactly 1024
        // bytes, so only a and b are listed, in name order though b was written first.
        Host.tone(new File(merged, "b.mp3"), 1, 300);
        Host.tone(new File(merged, "a.mp3"), 1, 300);
        Host.tone(new File(merged, "c.wav"), 1, 300);
        try (FileOutputStream out = new FileOutputStream(new File(merged, "tiny.mp3"))) {
            out.write(new byte[1024]);
        }
        Activity mySongs = Robolectric.buildActivity(MySongsActivity.class).setup().get();
        // SONG_PATHS is static and filled when the screen is created.
        assertEquals(2, MySongsActivity.SONG_PATHS.size());
        assertTrue(MySongsActivity.SONG_PATHS.get(0).endsWith("/a.mp3"));
        assertTrue(MySongsActivity.SONG_PATHS.get(1).endsWith("/b.mp3"));

        // A song the player can't open is not played, and the user is told.
        Host.idle();
        ((ListView) mySongs.findViewById(R.id.my_songs)).getChildAt(0).findViewById(R.id.playSong).performClick();
        // The first row is a.mp3, which fails to open; the toast is the only result.
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
