package app.core;

import android.graphics.drawable.Drawable;

/**
 * Receives the result of an image request.
 */
public interface ImageTarget {

    /**
     * Called with the decoded Bitmap.
     */
    void onReady(Object resource, ImageTransition transition);

    /**
     * Called when the request yields no image.
     */
    void onCleared(Drawable placeholder);
}
