// Stand-in for an ad SDK's banner size: the given width and a fixed 50 dp height.
package app.core;

import android.content.Context;

public class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as widthDp and 50 dp high.
     */
    public static BannerAdSize forWidth(Context context, int widthDp) {
        return new BannerAdSize(widthDp, 50);
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
