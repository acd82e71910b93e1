package com.dorratro.glittersonitwelve.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container of the drawing frame's layers. It only gets the touches that its children leave
 * alone (the DrawView passes them on while drawing is off): a two-finger pinch scales the
 * full-size children together about the pinch point, between 1x and MAX_SCALE, and a drag moves
 * them. Children of another size, such as a bar over the layers, stay as they are. The scale is
 * kept until a pinch changes it, and the framework maps later touches into the scaled layers.
 */
public class ZoomLayout extends FrameLayout {

    public static final float MAX_SCALE = 4f;

    /**
     * scale and offset are applied to each full-size child, with the pivot at 0,0, so offset is
     * where layer point 0,0 appears. offset stays between size*(1-scale) and 0.
     */
    private float scale = 1f, offsetX, offsetY;
    /**
     * Focus and span of the previous event, refreshed on every event, so each move is measured
     * against the event just before it.
     */
    private float lastFocusX, lastFocusY, lastSpan;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus and span over the pointers that stay down; a pointer going up is left out.
        int action = event.getActionMasked();
        // Example: two fingers down and one lifting. The focus moves to the remaining finger now,
        // so the next one-finger move does not jump.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float focusX = 0, focusY = 0, span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                focusX += event.getX(i);
                focusY += event.getY(i);
                count++;
            }
        }
        focusX /= count;
        focusY /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifted) {
                span += (float) Math.hypot(event.getX(i) - focusX, event.getY(i) - focusY);
            }
        }
        // Mean distance from the focus; a single finger gives 0.
        span /= count;

        if (action == MotionEvent.ACTION_MOVE) {
            float newScale = scale;
            // With one finger, or after an event that had a single finger, the scale is kept and
            // only the drag applies.
            if (count > 1 && lastSpan > 0) {
                newScale = Math.max(1f, Math.min(MAX_SCALE, scale * span / lastSpan));
            }
            // The layer point under the last focus ends under the new focus, and the layers
            // keep covering the frame.
            float x = focusX - (lastFocusX - offsetX) * newScale / scale;
            float y = focusY - (lastFocusY - offsetY) * newScale / scale;
            // Example: scale 1, offset 0 and focus steady at 100 while the span doubles gives
            // newScale 2 and x = 100 - 100*2 = -100. On a 500 px wide frame, offsetX may range
            // from -500 to 0.
            offsetX = Math.max(getWidth() * (1f - newScale), Math.min(0f, x));
            offsetY = Math.max(getHeight() * (1f - newScale), Math.min(0f, y));
            scale = newScale;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Reads the layout params, not the measured size, to pick the children that are
                // transformed.
                if (params.width == LayoutParams.MATCH_PARENT && params.height == LayoutParams.MATCH_PARENT) {
                    child.setPivotX(0f);
                    child.setPivotY(0f);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                    child.setTranslationX(offsetX);
                    child.setTranslationY(offsetY);
                }
            }
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        lastSpan = span;
        return true;
    }
}
