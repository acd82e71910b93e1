// Stand-in for the Unity Ads SDK entry point. It fetches nothing, so no placement is ever ready;
// show() displays a plain full-screen placeholder with the word "Ad" that a tap closes.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import app.core.FullScreenAd;

public final class UnityAds {

    private UnityAds() {
    }

    /**
     * Ignores the game id, whereas Unity Ads starts its SDK for that game and begins loading
     * placements.
     */
    public static void initialize(Context context, String gameId) {
    }

    /** Always false: nothing is fetched. */
    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * Shows the placeholder even though isReady is always false; Unity Ads shows only a placement
     * that has loaded.
     */
    public static void show(Activity activity, String placementId) {
        new FullScreenAd().show(activity);
    }
}
