// Stand-in for an ad SDK's full-screen (interstitial) ad. It fetches nothing: a load always
// yields a placeholder, shown as a plain full-screen dialog with the word "Ad".
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class FullScreenAd {

    /**
     * Hands a placeholder ad to the callback on the main looper.
     */
    public static void load(Context context, String unitId, AdRequestData request,
                            final FullScreenAdLoadCallback callback) {
        // Always delivers a placeholder through onLoaded and never calls onLoadFailed, ignoring
        // the unit id and request, whereas an SDK load requests an ad over the network and can
        // fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(new FullScreenAd());
            }
        });
    }

    /**
     * Shows the placeholder over the whole screen; a tap closes it.
     */
    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView label = BannerAdView.placeholder(activity);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(label);
        dialog.show();
    }
}
