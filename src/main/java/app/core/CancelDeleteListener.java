/*
 * Click handler for the clear-drawing dialog's negative button; it only cancels PaintActivity's
 * deleteDialog and leaves the canvas untouched.
 */
package app.core;

import android.view.View;

import com.dorratro.glittersonitwelve.PaintActivity;

/**
 * "No" button of the clear dialog: closes it and keeps the drawing.
 */
public class CancelDeleteListener implements View.OnClickListener {

    public final PaintActivity activity;

    public CancelDeleteListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.cancel();
    }
}
