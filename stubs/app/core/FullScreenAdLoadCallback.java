// Stand-in for an ad SDK's full-screen ad load callback.
package app.core;

public abstract class FullScreenAdLoadCallback {

    /** Called with the loaded ad (a FullScreenAd). */
    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(AdLoadError error);
}
