/*
 * Click handler that cancels PaintActivity's stickersDialog and touches nothing else in the
 * activity.
 */
package app.core;

import android.view.View;

import com.dorratro.glittersonitwelve.PaintActivity;

/**
 * Dismiss button of the stickers dialog: closes it.
 */
public class CloseStickersListener implements View.OnClickListener {

    public final PaintActivity activity;

    public CloseStickersListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickersDialog.cancel();
    }
}
