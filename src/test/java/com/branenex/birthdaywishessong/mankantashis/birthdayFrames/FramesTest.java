/*
 * Robolectric tests of the picture path: frame grid and apply page, a photo from the gallery or
 * camera scaled for cropping, the crop, the frame editor with text layers, and the save screen
 * with share. They also cover the cake editor, which uses the same save. Screens hand pictures on
 * through static fields (CameraGallery_Pip.scaled, CropNature.cropped,
 * FrameSelectionPage.imagevalue, Utils.finalBitmap), so each test sets the ones its first screen
 * reads instead of walking the whole path. Native graphics mode gives real bitmaps, so sizes and
 * pixel colours can be checked after each step. The private helpers script the editor's text
 * dialog, the save question and multi-finger touches.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Jobs 6 to 11: frame, photo, crop, frame editor, save screen, cake. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    /**
     * A solid blue bitmap. A blue pixel read back shows the picture came through, and the size
     * shows any scaling.
     */
    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void framePickedShowsOnApplyPageWhoseNextOpensThePhotoScreen() {
        Activity grid = Robolectric.buildActivity(FrameSelectionPage.class).setup().get();
        // Tapping the third tile stores 3 in the static field that later screens read.
        grid.findViewById(R.id.imageview3).performClick();
        assertEquals(3, FrameSelectionPage.imagevalue);
        Activity apply = follow(grid);
        assertTrue(apply instanceof FramesApplyPage);
        // The apply page's back control starts the grid again.
        apply.findViewById(R.id.back).performClick();
        assertEquals(FrameSelectionPage.class.getName(), nextStarted(apply));

        // A fresh instance, because the first apply page has already started the grid.
        apply = Robolectric.buildActivity(FramesApplyPage.class).setup().get();
        apply.findViewById(R.id.next_btn).performClick();
        assertTrue(follow(apply) instanceof CameraGallery_Pip);
    }

    @Test
    public void galleryAndCameraPicturesAreScaledTo512WideForTheCrop() throws Exception {
        Activity photo = Robolectric.buildActivity(CameraGallery_Pip.class).setup().get();
        photo.findViewById(R.id.gallery).performClick();
        // The gallery button starts an ACTION_PICK intent. The test then feeds results back with
        // receiveResult, as the picker would.
        Intent pick = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick changes nothing.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(photo));

        // The content resolver is set to serve a 1024 x 768 PNG for this Uri, so the app decodes
        // real image bytes from the picked address.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(1024, 768).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(follow(photo) instanceof CropNature);
        // 1024 x 768 scaled to 512 wide keeps the 4:3 shape: 512 x 384. So (256, 192) is its
        // centre and must still be blue.
        assertEquals(512, CameraGallery_Pip.scaled.getWidth());
        assertEquals(Color.BLUE, CameraGallery_Pip.scaled.getPixel(256, 192));

        // A picture that can't be read leaves the last one and says so.
        photo = Robolectric.buildActivity(CameraGallery_Pip.class).setup().get();
        // A file Uri to a file that does not exist, so the decode fails.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("missing.jpg"))));
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(photo));
        // scaled is static, so the 512-wide picture from the earlier pick is still there.
        assertEquals(Color.BLUE, CameraGallery_Pip.scaled.getPixel(256, 192));

        ActivityController<CameraGallery_Pip> camera = Robolectric.buildActivity(CameraGallery_Pip.class).setup();
        camera.get().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(camera.get()).getNextStartedActivity();
        // The screen is made again while the camera is open, as on a rotation.
        photo = camera.recreate().get();
        // The capture intent carries the file the camera must write to. The test writes a 2048 x
        // 1024 JPEG there only after the activity is recreated, so the result must be found
        // through state that outlives recreation.
        File output = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("Image.jpg", output.getName());
        output.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output)) {
            photo(2048, 1024).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data intent, so the picture must come from the output file: 2048 x
        // 1024 scaled to 512 wide gives 512 x 256.
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(follow(photo) instanceof CropNature);
        assertEquals(512, CameraGallery_Pip.scaled.getWidth());
        assertEquals(256, CameraGallery_Pip.scaled.getHeight());
    }

    @Test
    public void cropDoneKeepsTheCropAndOpensTheEditor() {
        // The 512 x 384 input becomes 384 x 512 after the 90° turn. The largest 16:9 frame inside
        // that is 384 wide and 384 * 9 / 16 = 216 high.
        CameraGallery_Pip.scaled = photo(512, 384);
        Activity crop = Robolectric.buildActivity(CropNature.class).setup().get();
        crop.findViewById(R.id.button16_9).performClick();
        crop.findViewById(R.id.buttonRotateImage).performClick();
        // Done stores the crop in the static CropNature.cropped, which the editor reads when it is
        // built.
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(384, CropNature.cropped.getWidth());
        assertEquals(216, CropNature.cropped.getHeight());
        assertTrue(follow(crop) instanceof Bday_EditingsFrames);
    }

    /** Adds a text through the editor's dialog: font, colour, OK. */
    private static void addText(Activity editor, String text) {
        // Host.idle runs the posted work, so the dialog is shown and laid out before its views'
        // widths are measured.
        editor.findViewById(R.id.ma_textadd_id).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opened with no text yet, the dialog is wide enough to type in and to press its buttons.
        int screen = editor.getResources().getDisplayMetrics().widthPixels;
        assertTrue(dialog.findViewById(R.id.pf_edit_id).getWidth() > screen / 2);
        assertTrue(dialog.findViewById(R.id.pf_ok_id).getWidth() > screen / 4);
        assertTrue(dialog.findViewById(R.id.cancel).getWidth() > screen / 4);
        ((EditText) dialog.findViewById(R.id.pf_edit_id)).setText(text);
        // The two swatches are tapped in turn; after idling, the preview text must show
        // col4_blue_50.
        dialog.findViewById(R.id.pf_col3_id).performClick();
        dialog.findViewById(R.id.pf_bcol2_id).performClick();
        Host.idle();
        assertEquals(editor.getResources().getColor(R.color.col4_blue_50), ((TextView) dialog.findViewById(R.id.pf_text_id)).getCurrentTextColor());
        dialog.findViewById(R.id.pf_ok_id).performClick();
        // OK must close the dialog.
        assertTrue(!dialog.isShowing());
    }

    /**
     * Only VISIBLE children count, so a text that is hidden but kept in the layer is not counted.
     */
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
        // Save first asks a yes/no question. Only the positive button writes the capture and opens
        // the save screen.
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
        // bmps is static and keeps entries between tests, so it is emptied before the editor is
        // built.
        Bday_EditingsFrames.bmps.clear();
        CropNature.cropped = photo(300, 300);
        FrameSelectionPage.imagevalue = 2;
        Activity editor = Robolectric.buildActivity(Bday_EditingsFrames.class).setup().get();
        View strip = editor.findViewById(R.id.horizontal);
        // The frame button shows the horizontal strip, from which ma_frame7_id is then tapped.
        editor.findViewById(R.id.ma_frame_id).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        editor.findViewById(R.id.ma_frame7_id).performClick();

        addText(editor, "Happy Birthday");
        addText(editor, "Anna");
        assertEquals(2, shownTexts(editor));
        // A dialog confirmed with no text adds no visible text. After it, a single removal leaves
        // one of the two texts shown, not two.
        editor.findViewById(R.id.ma_textadd_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pf_ok_id).performClick();
        editor.findViewById(R.id.ma_textreove_id).performClick();
        assertEquals(1, shownTexts(editor));

        View frame = editor.findViewById(R.id.fl1);
        Activity saved = save(editor);
        // The saved picture has the size of the fl1 layout, both in memory and in the written
        // file.
        assertEquals(frame.getWidth(), Utils.finalBitmap.getWidth());
        assertEquals(frame.getHeight(), Utils.finalBitmap.getHeight());
        // The save screen shows the path after a "Saved to " prefix; removing the prefix gives the
        // file to decode.
        String path = ((TextView) saved.findViewById(R.id.savedpath)).getText().toString().replace("Saved to ", "");
        Bitmap written = BitmapFactory.decodeFile(path);
        assertEquals(frame.getWidth(), written.getWidth());
        assertEquals(frame.getHeight(), written.getHeight());

        saved.findViewById(R.id.share).performClick();
        // Share starts a chooser. The ACTION_SEND it wraps carries the saved file's Uri as its
        // stream.
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        saved.onBackPressed();
        // Back from the save screen starts the hub, not the editor.
        assertEquals(Bday_Buttons.class.getName(), nextStarted(saved));
    }

    @Test
    public void cakeIsTextedAndSavedWithoutFrame() {
        Activity grid = Robolectric.buildActivity(CakeSelectionPage.class).setup().get();
        // The cake path goes from a grid tile to its apply page, then to the cake editor.
        grid.findViewById(R.id.imageview5).performClick();
        Activity apply = follow(grid);
        assertTrue(apply instanceof CakeApply_Page);
        apply.findViewById(R.id.next_btn).performClick();
        Activity cake = follow(apply);
        assertTrue(cake instanceof Cake_EditingsFrames);
        // The cake editor hides the frame overlay, so its picture is saved without a frame.
        assertEquals(View.GONE, cake.findViewById(R.id.frameimage).getVisibility());
        addText(cake, "Anna");
        assertEquals(1, shownTexts(cake));
        save(cake);
        // For the cake only a non-zero width is required, not a match with a layout's size.
        assertTrue(Utils.finalBitmap.getWidth() > 0);
        cake.onBackPressed();
        // Back from the cake editor starts the cake grid.
        assertEquals(CakeSelectionPage.class.getName(), nextStarted(cake));
    }

    @Test
    public void photoFollowsTheFingersOnScreen() {
        CropNature.cropped = photo(300, 300);
        Activity editor = Robolectric.buildActivity(Bday_EditingsFrames.class).setup().get();
        ViewGroup frame = editor.findViewById(R.id.fl1);
        View photo = editor.findViewById(R.id.galleryimage);
        // The fingers sit evenly around the frame's horizontal centre, all at y 200.
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, x - 30));
        // ACTION_POINTER_DOWN with index 1 shifted in: the pointer at index 1 (id 1) joins the
        // first.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, x - 30, x + 30));
        // The fingers spread from 60 to 120 px apart on screen.
        for (int step = 1; step <= 6; step++) {
            // At step 6 the fingers are at x - 60 and x + 60, 120 px apart against 60 at the
            // start. That ratio of 2 is the scale expected within 0.05.
            frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, x - 30 - 5 * step, x + 30 + 5 * step));
        }
        assertEquals(2, photo.getScaleX(), 0.05);
        assertEquals(2, photo.getScaleY(), 0.05);

        // The first finger lifts; the other moves 10 px, and so does the photo.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, x - 60, x + 60));
        // With firstId 1 the single pointer is id 1, moving from x + 60 to x + 70. The photo's
        // translation must follow that 10 px shift.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, x + 70));
        assertEquals(10, photo.getTranslationX(), 0.5);
    }

    /** Fingers with ids from firstId on, at the given x and the same y. */
    private static MotionEvent touch(int action, int firstId, float... xs) {
        // Pointer i gets id firstId + i and the x at index i. MotionEvent.obtain receives
        // xs.length as the pointer count, so the arrays' order is the event's pointer index order.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
