/*
 * Success handler of the remote config request. It copies each known key from the JSON object into
 * AdConfig's static fields. It then dismisses the progress dialog, so the splash screen's loading
 * state ends only after the settings are in place.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

/**
 * Fills AdConfig from the remote config and closes the splash screen's "Loading..." dialog.
 * The JSON keys are AdConfig's field names (all but the clickCount counter); a missing key keeps
 * the current value.
 */
public class ConfigResponseListener {

    private final ProgressDialog progressDialog;

    /** The context is the splash screen; only its dialog is needed here. */
    public ConfigResponseListener(Context context, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void onResponse(JSONObject json) {
        // Each optString call uses the field's current value as its fallback, so a key missing
        // from the response leaves that setting as it was.
        AdConfig.adNetwork = json.optString("adNetwork", AdConfig.adNetwork);
        AdConfig.admobBannerId = json.optString("admobBannerId", AdConfig.admobBannerId);
        AdConfig.admobInterstitialId = json.optString("admobInterstitialId", AdConfig.admobInterstitialId);
        AdConfig.unityGameId = json.optString("unityGameId", AdConfig.unityGameId);
        AdConfig.unityBannerId = json.optString("unityBannerId", AdConfig.unityBannerId);
        AdConfig.unityInterstitialId = json.optString("unityInterstitialId", AdConfig.unityInterstitialId);
        // optInt also accepts a numeric string such as "5"; a missing or non-numeric value keeps
        // the current threshold.
        AdConfig.clickThreshold = json.optInt("clickThreshold", AdConfig.clickThreshold);
        // The dismiss comes last, so the dialog stays up until every field has been copied.
        progressDialog.dismiss();
    }
}
