// Stand-in for the Unity Ads banner view. load() shows a plain placeholder banner (a solid colour
// with the word "Ad") at the given size and fetches nothing.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

import app.core.BannerAdView;

public class BannerView extends FrameLayout {
    private final String placementId;
    private final UnityBannerSize size;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    /**
     * Draws the placeholder at once and tells no listener, whereas Unity's BannerView requests a
     * banner for placementId and reports load or failure to its listener.
     */
    public void load() {
        BannerAdView.showPlaceholder(this, size.getWidth(), size.getHeight());
    }
}
