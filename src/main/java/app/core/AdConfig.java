/*
 * Holds mutable static ad settings that every screen reads. ConfigResponseListener overwrites them
 * from the remote JSON, and clickCount together with clickThreshold decides when an interstitial
 * is due.
 */
package app.core;

/**
 * Ad settings of the whole app. SplashActivity's remote config overwrites them; until it arrives
 * (or when it fails) the defaults below are in force.
 */
public class AdConfig {

    /**
     * Name of the ad network the screens use, "ADMOB" or "UNITY". The default matches neither,
     * so no ad is shown.
     */
    public static String adNetwork = "NONE";

    /**
     * The ad id fields stay empty until the remote config supplies a value.
     */
    public static String admobBannerId = "";

    public static String admobInterstitialId = "";

    public static String unityGameId = "";

    public static String unityBannerId = "";

    public static String unityInterstitialId = "";

    /** Taps counted since the last interstitial. */
    public static int clickCount = 0;

    /** Number of taps after which an interstitial is shown. */
    public static int clickThreshold = 3;
}
