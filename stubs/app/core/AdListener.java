// Stand-in for an ad SDK's banner listener type; nothing is fetched, so only the app's
// subclasses give these calls any work.
package app.core;

/**
 * Receives the outcome of a banner load.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }
}
