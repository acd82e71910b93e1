/*
 * Installs media info for every source, then hands over to BackgroundMusic.onCreate.
 */
package com.dorratro.glittersonitwelve;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test application: Robolectric's MediaPlayer answers only for media it was told about, so every
 * data source is given a short length before the real application starts its players.
 */
public class TestBackgroundMusic extends BackgroundMusic {

    @Override
    public void onCreate() {
        // MediaInfo(60000, 0) means a 60-second duration with no preparation delay; it must be set
        // before super.onCreate creates any player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        super.onCreate();
    }
}
