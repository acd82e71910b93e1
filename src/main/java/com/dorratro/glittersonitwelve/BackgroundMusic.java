/*
 * Application subclass that keeps the app context and two media players in static fields, where
 * other screens reach them. onCreate stores the context and builds the looping background player,
 * starting it only while the sound setting is on. playSound builds its clips from that stored
 * context, so it must run after onCreate.
 */
package com.dorratro.glittersonitwelve;

import app.core.SoundCompletionListener;
import app.core.SoundSettings;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.twelveglitter.soni.coloring.R;

public class BackgroundMusic extends Application {
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;
    public static MediaPlayer backgroundPlayer;
    public static MediaPlayer soundPlayer;

    /**
     * Each call replaces soundPlayer with a new player for the raw resource soundResId.
     */
    public static void playSound(int soundResId) {
        soundPlayer = MediaPlayer.create(appContext, soundResId);
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundPlayer.setVolume(1.0f, 1.0f);
        try {
            soundPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The completion listener is attached before start, so it is in place for the end of this
        // clip.
        soundPlayer.setOnCompletionListener(new SoundCompletionListener());
        soundPlayer.start();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        backgroundPlayer = new MediaPlayer();
        try {
            MediaPlayer musicPlayer = MediaPlayer.create(appContext, R.raw.music_bg);
            // Releases the empty player created above before the field is replaced by the one
            // built from the music resource.
            backgroundPlayer.release();
            backgroundPlayer = musicPlayer;
            musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player loops once started; it starts here while sound is on.
            backgroundPlayer.setLooping(true);
            backgroundPlayer.setVolume(1.0f, 1.0f);
            if (SoundSettings.isSoundOn(appContext)) {
                backgroundPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
