package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the editor's photo and text overlays: one finger drags the touched view, two
 * fingers pinch to scale it.
 */
public class Zoom_1 implements View.OnTouchListener {

    private float lastX, lastY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        float scale = startScale * distance(view, event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view drags on from where it is on screen: its offset
                // from the first finger is in the view's own units, so it is scaled back.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = (event.getX(stay) - event.getX()) * view.getScaleX() + event.getRawX();
                lastY = (event.getY(stay) - event.getY()) * view.getScaleY() + event.getRawY();
                break;
        }
        return true;
    }

    /** The fingers' distance on screen; the event's coordinates are divided by the view's scale. */
    private static float distance(View view, MotionEvent event) {
        return (float) Math.hypot((event.getX(0) - event.getX(1)) * view.getScaleX(), (event.getY(0) - event.getY(1)) * view.getScaleY());
    }
}
