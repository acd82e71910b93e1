/*
 * Press feedback for image buttons: the view scales to 90% on touch down and back to 100% on up or
 * cancel. Every event is still passed to AppCompatImageView, so click and long-click handling keep
 * working.
 */
package com.dorratro.glittersonitwelve.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button used on every screen. It shrinks while pressed and returns to full size when the
 * touch ends; the click itself is still performed by the base class.
 */
public class ButtonAnim extends AppCompatImageView {

    public ButtonAnim(Context context) {
        super(context);
    }

    public ButtonAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The scale is applied about the view's pivot, which by default is its centre, and
                // does not change the layout.
                setScaleX(0.9f);
                setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also restores the size, so a touch taken over by a scrolling parent does not
            // leave the button shrunk.
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
