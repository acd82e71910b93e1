package app.core;

import android.view.View;

import com.dorratro.glittersonitwelve.MainActivity;

/**
 * Closes the settings dialog and keeps the stored sound setting as it was.
 */
public class DismissClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settingsDialog.dismiss();
    }
}
