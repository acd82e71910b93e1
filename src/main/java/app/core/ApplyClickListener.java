/*
 * Click handler of the settings dialog's apply button. It reads the sound choice from which toggle
 * button MainActivity is showing and stores it through SoundSettings. It then brings
 * BackgroundMusic's shared player in line with the choice and dismisses the dialog.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;

import com.dorratro.glittersonitwelve.BackgroundMusic;
import com.dorratro.glittersonitwelve.MainActivity;

/**
 * Stores the choice shown in the settings dialog (on while the "sound on" button is visible),
 * starts or pauses the background music to match and closes the dialog.
 */
public class ApplyClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public ApplyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean on = activity.soundOnButton.getVisibility() == View.VISIBLE;
        SoundSettings.setSoundOn(activity.getApplicationContext(), on);

        // The player may not exist yet; then only the setting is stored. The isPlaying checks
        // avoid restarting a running player or pausing one that is already stopped.
        MediaPlayer player = BackgroundMusic.backgroundPlayer;
        if (player != null) {
            if (on) {
                if (!player.isPlaying()) {
                    player.start();
                }
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
        activity.settingsDialog.dismiss();
    }
}
