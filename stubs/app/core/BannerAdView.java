// Stand-in for an ad SDK's banner view. It shows a plain placeholder banner (a solid colour with
// the word "Ad") and fetches nothing.
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows the placeholder at the set size and reports success on the main looper, so a listener
     * set right after this call still hears it.
     */
    public void loadAd(AdRequestData request) {
        // Always reports onAdLoaded and never onAdFailedToLoad, and reads neither the request nor
        // the unit id, whereas an SDK banner fetches an ad for its unit over the network and can
        // report failure; adSize must be set first, or this line throws NullPointerException.
        showPlaceholder(this, adSize.getWidth(), adSize.getHeight());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * The placeholder every ad stand-in shows: the word "Ad" on a solid grey.
     */
    public static TextView placeholder(Context context) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        return label;
    }

    /**
     * Replaces the banner's content with the placeholder, widthDp by heightDp.
     */
    public static void showPlaceholder(FrameLayout banner, int widthDp, int heightDp) {
        float density = banner.getResources().getDisplayMetrics().density;
        banner.removeAllViews();
        banner.addView(placeholder(banner.getContext()),
                new LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
    }
}
