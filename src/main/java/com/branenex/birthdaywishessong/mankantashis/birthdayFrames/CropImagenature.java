/*
 * The view works in two coordinate systems: the bitmap's pixels, where frame lives and every edit
 * is clamped, and the view's pixels, where drawing and touches happen. layoutImage's scale and
 * offsets convert between them and are recomputed on each draw and touch, so a change in view size
 * needs no notice. setImageBitmap, setCropMode, setCustomRatio and rotateImage each end in
 * resetFrame, so any of them discards the user's frame. getCroppedBitmap reads frame as it is at
 * call time.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view of CropNature. The image is shown fitted in the view under a crop frame of the mode's
 * ratio. Dragging inside the frame moves it, dragging a corner resizes it, keeping the ratio except
 * in free mode, always inside the image. The frame is kept in the image's own pixels, so the crop
 * is taken at the image's resolution.
 */
public class CropImagenature extends View {

    /**
     * CIRCLE and RATIO_1_1 both get ratio 1 from ratio()'s default branch. CIRCLE differs only in
     * how it is drawn and cut out.
     */
    public enum CropMode {RATIO_FIT_IMAGE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO_FREE, RATIO_CUSTOM, CIRCLE}

    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * In image pixels: the smallest frame side a corner drag allows, unless the image edge leaves
     * less room.
     */
    private static final float MIN_SIZE = 20;
    /**
     * Size of the corner grab zone in dp on screen; onTouchEvent turns it into image pixels.
     */
    private static final float HANDLE_DP = 24;

    private Bitmap bitmap;
    private CropMode mode = CropMode.RATIO_FIT_IMAGE;
    private int customW = 1, customH = 1;
    /** The crop frame, in the image's pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Filled by layoutImage, where a view pixel equals the offset plus the image pixel times
     * scale.
     */
    private float scale, offsetX, offsetY;
    private boolean moving, resizing;
    /**
     * Resize state taken at ACTION_DOWN: the fixed corner (anchor) and the direction, +1 or -1, in
     * which the dragged corner lies from it.
     */
    private float lastX, lastY, anchorX, anchorY, signX, signY;

    public CropImagenature(Context context) {
        super(context);
    }

    public CropImagenature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImagenature(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    public void setCustomRatio(int width, int height) {
        customW = width;
        customH = height;
        setCropMode(CropMode.RATIO_CUSTOM);
    }

    /** Turns the image clockwise; the frame starts again for the turned image. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // A 90-degree turn swaps width and height, so setImageBitmap recomputes the frame for the
        // new shape.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * The image's pixels under the frame; for the circle, a square whose outside of the circle is
     * transparent.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        frame.round(r);
        // Rounding can push an edge past the image; for example, right 400.6 rounds to 401 on a
        // 400-wide image. intersect trims it, so createBitmap stays in range.
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (mode != CropMode.CIRCLE) return cropped;
        Bitmap circle = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The opaque oval drawn first is the mask: SRC_IN then keeps the cropped pixels only where
        // the oval is, leaving the corners transparent.
        canvas.drawOval(new RectF(0, 0, r.width(), r.height()), p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, p);
        return circle;
    }

    /** Width over height of the mode, or 0 for free. */
    private float ratio() {
        switch (mode) {
            case RATIO_FIT_IMAGE: return (float) bitmap.getWidth() / bitmap.getHeight();
            case RATIO_3_4: return 3f / 4;
            case RATIO_4_3: return 4f / 3;
            case RATIO_9_16: return 9f / 16;
            case RATIO_16_9: return 16f / 9;
            case RATIO_FREE: return 0;
            case RATIO_CUSTOM: return (float) customW / customH;
            default: return 1;
        }
    }

    /** The largest frame of the mode's ratio, centred in the image. */
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), ratio = ratio();
            // If the image is wider than the ratio, the full height is kept and the width
            // narrowed; otherwise the full width is kept and the height shortened. For example,
            // 400×300 at 16:9 gives 1.33 < 1.78, so h = 400 / 1.78 = 225 and top = 37.5. Free mode
            // keeps the whole image.
            if (ratio > 0 && w / h > ratio) {
                w = h * ratio;
            } else if (ratio > 0) {
                h = w / ratio;
            }
            float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
            frame.set(left, top, left + w, top + h);
        }
        invalidate();
    }

    private void layoutImage() {
        // The whole image is fitted and centred. For a view of 800×400 and an image of 400×300:
        // scale = min(2, 1.33) = 1.33, offsetX = (800 − 533) / 2 ≈ 133, offsetY = 0.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        layoutImage();
        RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, paint);
        RectF shown = new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale,
                offsetX + frame.right * scale, offsetY + frame.bottom * scale);
        // The image outside the frame is dimmed.
        Path outside = new Path();
        // Even-odd filling leaves out the area inside both the image rectangle and the frame
        // shape, so only the image outside the frame gets the dark fill.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (mode == CropMode.CIRCLE) {
            outside.addOval(shown, Path.Direction.CW);
        } else {
            outside.addRect(shown, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(outside, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // White is set last, so the paint is fully opaque when the next onDraw draws the bitmap
        // with it, since a bitmap is drawn with the paint's alpha.
        paint.setColor(Color.WHITE);
        if (mode == CropMode.CIRCLE) {
            canvas.drawOval(shown, paint);
        } else {
            canvas.drawRect(shown, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        layoutImage();
        // The touch point is converted to image pixels, the same coordinates as the frame.
        float x = (event.getX() - offsetX) / scale, y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 24 dp on screen expressed in image pixels, so the grab zone looks the same size
                // whatever the scale.
                float handle = HANDLE_DP * getResources().getDisplayMetrics().density / scale;
                boolean nearLeft = Math.abs(x - frame.left) < handle, nearRight = Math.abs(x - frame.right) < handle;
                boolean nearTop = Math.abs(y - frame.top) < handle, nearBottom = Math.abs(y - frame.bottom) < handle;
                // A press near one vertical and one horizontal edge is a corner resize. A press
                // near one edge only counts as a move, and only when it is inside the frame.
                resizing = (nearLeft || nearRight) && (nearTop || nearBottom);
                moving = !resizing && frame.contains(x, y);
                // A corner is dragged against the opposite one, which stays put.
                signX = nearLeft ? -1 : 1;
                signY = nearTop ? -1 : 1;
                anchorX = nearLeft ? frame.right : frame.left;
                anchorY = nearTop ? frame.bottom : frame.top;
                lastX = x;
                lastY = y;
                // Returning false for a press outside the frame and its corners means the view
                // gets no further events for that gesture.
                return moving || resizing;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // Each step is clamped so the frame stays inside the image: with frame.left at
                    // 50, a drag of −80 moves it only −50.
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                    lastX = x;
                    lastY = y;
                } else if (resizing) {
                    resize(x, y);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the gesture.
                moving = resizing = false;
                return true;
        }
    }

    private void resize(float x, float y) {
        // The room from the anchor to the image edge on the dragged side.
        float maxW = signX > 0 ? bitmap.getWidth() - anchorX : anchorX;
        float maxH = signY > 0 ? bitmap.getHeight() - anchorY : anchorY;
        // The size runs from the anchor to the finger, kept between MIN_SIZE (or the room, if that
        // is smaller) and the room. A finger dragged past the anchor gives the lower bound.
        float w = Math.min(Math.max(signX * (x - anchorX), Math.min(MIN_SIZE, maxW)), maxW);
        float h = Math.min(Math.max(signY * (y - anchorY), Math.min(MIN_SIZE, maxH)), maxH);
        float ratio = ratio();
        // The ratio is met by shrinking whichever side is too long, so both sides stay within
        // their room. For example, with an image of 400×300, anchor (50, 0), finger (500, 200) and
        // ratio 1: w = min(450, 350) = 350 and h = 200; since 350/200 > 1, w becomes 200 and the
        // frame is 50, 0, 250, 200.
        if (ratio > 0 && w / h > ratio) {
            w = h * ratio;
        } else if (ratio > 0) {
            h = w / ratio;
        }
        // min and max order the anchor and the dragged corner, so the rectangle stays well-formed
        // whichever way the corner lies.
        frame.set(Math.min(anchorX, anchorX + signX * w), Math.min(anchorY, anchorY + signY * h),
                Math.max(anchorX, anchorX + signX * w), Math.max(anchorY, anchorY + signY * h));
    }
}
