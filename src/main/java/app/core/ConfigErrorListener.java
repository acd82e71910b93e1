/*
 * Receives the failure of the remote ad config request and only logs it together with the
 * exception, leaving AdConfig's static values unchanged.
 */
package app.core;

import android.content.Context;
import android.util.Log;

/**
 * Logs a failed config request. AdConfig keeps the values it has (its defaults at start).
 */
public class ConfigErrorListener {

    static final String TAG = "ConfigErrorListener";

    /** The context is the splash screen; logging needs nothing from it. */
    public ConfigErrorListener(Context context) {
    }

    public void onErrorResponse(Exception error) {
        Log.w(TAG, "config request failed, keeping AdConfig as it is", error);
    }
}
