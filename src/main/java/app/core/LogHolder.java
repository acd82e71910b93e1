/*
 * Wraps android.util.Log with one fixed tag; the shared static logger writes info-level lines
 * under "AppCore" for the app.core classes.
 */
package app.core;

import android.util.Log;

/**
 * Holds the shared logger of the app.core pieces.
 */
public final class LogHolder {
    public static final LogHolder logger = new LogHolder("AppCore");

    private final String tag;

    public LogHolder(String tag) {
        this.tag = tag;
    }

    /**
     * Writes the message to the Android log at info level.
     */
    public void log(String message) {
        Log.i(tag, message);
    }
}
