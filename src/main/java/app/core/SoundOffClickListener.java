/*
 * Click handler that swaps which of MainActivity's two sound buttons is visible. It hides the off
 * button and shows the on button; the opposite listener undoes this.
 */
package app.core;

import android.view.View;

import com.dorratro.glittersonitwelve.MainActivity;

/**
 * Tapping the "sound off" button of the settings dialog switches the shown choice to "on".
 */
public class SoundOffClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public SoundOffClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.soundOffButton.setVisibility(View.GONE);
        activity.soundOnButton.setVisibility(View.VISIBLE);
    }
}
