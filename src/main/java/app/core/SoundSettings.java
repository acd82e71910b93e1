/*
 * Reads and writes a single boolean in the private sound_settings preferences file; a missing key
 * reads as true.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one sound setting: a boolean in SharedPreferences, on until the user turns it off.
 */
public final class SoundSettings {
    private static final String PREFS = "sound_settings";
    private static final String KEY_SOUND_ON = "sound_on";

    private SoundSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSoundOn(Context context) {
        return prefs(context).getBoolean(KEY_SOUND_ON, true);
    }

    public static void setSoundOn(Context context, boolean on) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following isSoundOn already sees the new value.
        prefs(context).edit().putBoolean(KEY_SOUND_ON, on).apply();
    }
}
