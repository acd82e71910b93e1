/*
 * Click handler that swaps which of MainActivity's two sound buttons is visible. It hides the on
 * button and shows the off button; the opposite listener undoes this.
 */
package app.core;

import android.view.View;

import com.dorratro.glittersonitwelve.MainActivity;

/**
 * Tapping the "sound on" button of the settings dialog switches the shown choice to "off".
 */
public class SoundOnClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public SoundOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.soundOnButton.setVisibility(View.GONE);
        activity.soundOffButton.setVisibility(View.VISIBLE);
    }
}
