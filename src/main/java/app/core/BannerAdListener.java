/*
 * Logs the result of a banner load, tagged with the hosting activity's local class name, so each
 * log line shows which screen the banner belonged to.
 */
package app.core;

import android.app.Activity;
import android.util.Log;

/**
 * The app's banner listener: logs whether the banner of its screen loaded.
 */
public class BannerAdListener extends AdListener {
    private static final String TAG = "BannerAdListener";
    private final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.i(TAG, "banner loaded on " + activity.getLocalClassName());
    }

    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        Log.w(TAG, "banner failed on " + activity.getLocalClassName() + ": " + error);
    }
}
