/*
 * Releases a MediaPlayer as soon as its playback completes, so a one-shot sound player does not
 * keep its resources.
 */
package app.core;

import android.media.MediaPlayer;

/**
 * Releases a sound effect's player once it has finished playing.
 */
public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
