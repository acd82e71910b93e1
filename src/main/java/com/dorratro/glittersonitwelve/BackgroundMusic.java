package com.dorratro.glittersonitwelve;

import app.core.SoundCompletionListener;
import app.core.SoundSettings;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.twelveglitter.soni.coloring.R;

public class BackgroundMusic extends Application {
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;
    public static MediaPlayer backgroundPlayer;
    public static MediaPlayer soundPlayer;

    /**
     * Each call replaces soundPlayer with a new player for raw resource i. Stream type 3 is
     * STREAM_MUSIC.
     */
    public static void playSound(int i) {
        MediaPlayer create = MediaPlayer.create(appContext, i);
        soundPlayer = create;
        create.setAudioStreamType(3);
        soundPlayer.setVolume(1.0f, 1.0f);
        try {
            // Any failure here is only logged; start() still runs.
            soundPlayer.prepare();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        soundPlayer.setOnCompletionListener(new SoundCompletionListener());
        soundPlayer.start();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Must be set before any playSound call, because playSound builds its player from this
        // context.
        appContext = getApplicationContext();
        this.backgroundPlayer = new MediaPlayer();
        try {
            MediaPlayer create = MediaPlayer.create(appContext, R.raw.music_bg);
            this.backgroundPlayer.release();
            this.backgroundPlayer = create;
            create.setAudioStreamType(3);
            // The player loops once started; it starts here while sound is on.
            this.backgroundPlayer.setLooping(true);
            this.backgroundPlayer.setVolume(1.0f, 1.0f);
            if (SoundSettings.isSoundOn(appContext)) {
                this.backgroundPlayer.start();
            }
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }
    }
}
