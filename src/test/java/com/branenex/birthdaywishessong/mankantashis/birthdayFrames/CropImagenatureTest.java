package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.branenex.birthdaywishessong.mankantashis.birthdayFrames.CropImagenature.CropMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The crop rules: each ratio, the circle, rotation, and the frame kept inside the image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImagenatureTest {

    private CropImagenature crop;

    @Before
    public void setUp() {
        // Each pixel's red is half its column, so a crop tells where it was taken.
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                image.setPixel(x, y, Color.rgb(x / 2, 0, 255));
            }
        }
        crop = new CropImagenature(RuntimeEnvironment.getApplication());
        crop.setImageBitmap(image);
        // The view is the image's size, so a touch lands on the same pixel.
        crop.layout(0, 0, 400, 300);
    }

    private void assertCrop(int width, int height) {
        Bitmap cropped = crop.getCroppedBitmap();
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
    }

    @Test
    public void eachModeTakesTheLargestCentredFrameOfItsRatio() {
        assertCrop(400, 300);
        CropMode[] modes = {CropMode.RATIO_1_1, CropMode.RATIO_3_4, CropMode.RATIO_4_3, CropMode.RATIO_9_16, CropMode.RATIO_16_9, CropMode.RATIO_FREE, CropMode.RATIO_FIT_IMAGE};
        int[][] sizes = {{300, 300}, {225, 300}, {400, 300}, {168, 300}, {400, 225}, {400, 300}, {400, 300}};
        for (int i = 0; i < modes.length; i++) {
            crop.setCropMode(modes[i]);
            assertCrop(sizes[i][0], sizes[i][1]);
        }
        crop.setCropMode(CropMode.RATIO_1_1);
        assertEquals(50 / 2, Color.red(crop.getCroppedBitmap().getPixel(0, 0)));
        crop.setCustomRatio(7, 5);
        assertCrop(400, 286);
    }

    @Test
    public void circleIsASquareTransparentOutsideTheCircle() {
        crop.setCropMode(CropMode.CIRCLE);
        Bitmap circle = crop.getCroppedBitmap();
        assertEquals(300, circle.getWidth());
        assertEquals(300, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(255, Color.alpha(circle.getPixel(150, 150)));
    }

    @Test
    public void rotateTurnsTheImageClockwise() {
        crop.rotateImage(CropImagenature.RotateDegrees.ROTATE_90D);
        assertCrop(300, 400);
        // The left column is now the top row.
        assertEquals(0, Color.red(crop.getCroppedBitmap().getPixel(299, 0)));
        assertEquals(199, Color.red(crop.getCroppedBitmap().getPixel(299, 399)));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        crop.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        crop.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        crop.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggingMovesAndResizesTheFrameInsideTheImage() {
        crop.setCropMode(CropMode.RATIO_1_1);
        // The 300 px frame starts at column 50: it moves right only up to the image's edge.
        drag(200, 150, 400, 150);
        assertCrop(300, 300);
        assertEquals(100 / 2, Color.red(crop.getCroppedBitmap().getPixel(0, 0)));
        // The bottom-left corner, dragged in, keeps the ratio against the top-right one.
        drag(100, 300, 250, 200);
        assertCrop(150, 150);
        assertEquals(250 / 2, Color.red(crop.getCroppedBitmap().getPixel(0, 0)));
        // Dragged past the image, the corner stops at its edge.
        drag(250, 150, -100, 400);
        assertCrop(300, 300);

        crop.setCropMode(CropMode.RATIO_FREE);
        drag(400, 300, 300, 100);
        assertCrop(300, 100);
    }
}
