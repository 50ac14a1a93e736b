package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import static com.branenex.birthdaywishessong.mankantashis.Host.follow;
import static com.branenex.birthdaywishessong.mankantashis.Host.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.branenex.birthdaywishessong.mankantashis.Bday_Buttons;
import com.branenex.birthdaywishessong.mankantashis.Host;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.branenex.birthdaywishessong.mankantashis.Utils;
import com.branenex.birthdaywishessong.mankantashis.birthdayCake.CakeApply_Page;
import com.branenex.birthdaywishessong.mankantashis.birthdayCake.CakeSelectionPage;
import com.branenex.birthdaywishessong.mankantashis.birthdayCake.Cake_EditingsFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Jobs 6 to 11: frame, photo, crop, frame editor, save screen, cake. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void framePickedShowsOnApplyPageWhoseNextOpensThePhotoScreen() {
        Activity grid = Robolectric.buildActivity(FrameSelectionPage.class).setup().get();
        grid.findViewById(R.id.imageview3).performClick();
        assertEquals(3, FrameSelectionPage.imagevalue);
        Activity apply = follow(grid);
        assertTrue(apply instanceof FramesApplyPage);
        apply.findViewById(R.id.back).performClick();
        assertEquals(FrameSelectionPage.class.getName(), nextStarted(apply));

        apply = Robolectric.buildActivity(FramesApplyPage.class).setup().get();
        apply.findViewById(R.id.next_btn).performClick();
        assertTrue(follow(apply) instanceof CameraGallery_Pip);
    }

    @Test
    public void galleryAndCameraPicturesAreScaledTo512WideForTheCrop() throws Exception {
        Activity photo = Robolectric.buildActivity(CameraGallery_Pip.class).setup().get();
        photo.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick changes nothing.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(photo));

        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(1024, 768).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(follow(photo) instanceof CropNature);
        assertEquals(512, CameraGallery_Pip.scaled.getWidth());

        photo = Robolectric.buildActivity(CameraGallery_Pip.class).setup().get();
        photo.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(photo).getNextStartedActivity();
        File output = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("Image.jpg", output.getName());
        output.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output)) {
            photo(2048, 1024).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(follow(photo) instanceof CropNature);
        assertEquals(512, CameraGallery_Pip.scaled.getWidth());
        assertEquals(256, CameraGallery_Pip.scaled.getHeight());
    }

    @Test
    public void cropDoneKeepsTheCropAndOpensTheEditor() {
        CameraGallery_Pip.scaled = photo(512, 384);
        Activity crop = Robolectric.buildActivity(CropNature.class).setup().get();
        crop.findViewById(R.id.button16_9).performClick();
        crop.findViewById(R.id.buttonRotateImage).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(384, CropNature.cropped.getWidth());
        assertEquals(216, CropNature.cropped.getHeight());
        assertTrue(follow(crop) instanceof Bday_EditingsFrames);
    }

    /** Adds a text through the editor's dialog: font, colour, OK. */
    private static void addText(Activity editor, String text) {
        editor.findViewById(R.id.ma_textadd_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pf_edit_id)).setText(text);
        dialog.findViewById(R.id.pf_col3_id).performClick();
        dialog.findViewById(R.id.pf_bcol2_id).performClick();
        Host.idle();
        assertEquals(editor.getResources().getColor(R.color.col4_blue_50), ((TextView) dialog.findViewById(R.id.pf_text_id)).getCurrentTextColor());
        dialog.findViewById(R.id.pf_ok_id).performClick();
        assertTrue(!dialog.isShowing());
    }

    private static int shownTexts(Activity editor) {
        ViewGroup layer = editor.findViewById(R.id.ma_textimg_id);
        int shown = 0;
        for (int i = 0; i < layer.getChildCount(); i++) {
            shown += layer.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Save, "Yes": the save screen opens with the capture written to a file. */
    private static Activity save(Activity editor) {
        editor.findViewById(R.id.ma_saveclick_id).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save image?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity saved = follow(editor);
        assertTrue(saved instanceof Bday_SaveImg);
        return saved;
    }

    @Test
    public void editorFramesTextsAndSavesThePicture() {
        Bday_EditingsFrames.bmps.clear();
        CropNature.cropped = photo(300, 300);
        FrameSelectionPage.imagevalue = 2;
        Activity editor = Robolectric.buildActivity(Bday_EditingsFrames.class).setup().get();
        View strip = editor.findViewById(R.id.horizontal);
        editor.findViewById(R.id.ma_frame_id).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        editor.findViewById(R.id.ma_frame7_id).performClick();

        addText(editor, "Happy Birthday");
        addText(editor, "Anna");
        assertEquals(2, shownTexts(editor));
        editor.findViewById(R.id.ma_textadd_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pf_ok_id).performClick();
        editor.findViewById(R.id.ma_textreove_id).performClick();
        assertEquals(1, shownTexts(editor));

        View frame = editor.findViewById(R.id.fl1);
        Activity saved = save(editor);
        assertEquals(frame.getWidth(), Utils.finalBitmap.getWidth());
        assertEquals(frame.getHeight(), Utils.finalBitmap.getHeight());
        String path = ((TextView) saved.findViewById(R.id.savedpath)).getText().toString().replace("Saved to ", "");
        Bitmap written = BitmapFactory.decodeFile(path);
        assertEquals(frame.getWidth(), written.getWidth());
        assertEquals(frame.getHeight(), written.getHeight());

        saved.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        saved.onBackPressed();
        assertEquals(Bday_Buttons.class.getName(), nextStarted(saved));
    }

    @Test
    public void cakeIsTextedAndSavedWithoutFrame() {
        Activity grid = Robolectric.buildActivity(CakeSelectionPage.class).setup().get();
        grid.findViewById(R.id.imageview5).performClick();
        Activity apply = follow(grid);
        assertTrue(apply instanceof CakeApply_Page);
        apply.findViewById(R.id.next_btn).performClick();
        Activity cake = follow(apply);
        assertTrue(cake instanceof Cake_EditingsFrames);
        assertEquals(View.GONE, cake.findViewById(R.id.frameimage).getVisibility());
        addText(cake, "Anna");
        assertEquals(1, shownTexts(cake));
        save(cake);
        assertTrue(Utils.finalBitmap.getWidth() > 0);
        cake.onBackPressed();
        assertEquals(CakeSelectionPage.class.getName(), nextStarted(cake));
    }

    @Test
    public void oneFingerDragsAndTwoFingersPinch() {
        View view = new View(RuntimeEnvironment.getApplication());
        Zoom_1 zoom = new Zoom_1();
        zoom.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoom.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30, view.getTranslationX(), 0.01);
        assertEquals(20, view.getTranslationY(), 0.01);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        zoom.onTouch(view, pinch(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        zoom.onTouch(view, pinch(ids, MotionEvent.ACTION_MOVE, 200));
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(2, view.getScaleY(), 0.01);
    }

    private static MotionEvent pinch(MotionEvent.PointerProperties[] ids, int action, float apart) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        b.x = apart;
        return MotionEvent.obtain(0, 0, action, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
