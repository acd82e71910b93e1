/*
 * Carries one image load from ImageRequestManager.load to a destination. It holds the loader, the
 * context and the address. Its terminal methods decode synchronously through ImageLoader and hand
 * the Bitmap to an ImageView or an ImageTarget. Options start as the manager's shared
 * defaultOptions object, and apply swaps in another object rather than copying one.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

/**
 * One image request: the address (model) and the options it decodes with.
 */
public class ImageRequestBuilder {

    /**
     * Told when a request fails.
     */
    public interface RequestListener {
        void onLoadFailed(IOException e, String model);
    }

    public final ImageLoader loader;
    public final ImageRequestManager manager;
    /**
     * What the request yields; this loader always decodes a Bitmap.
     */
    public final Class<?> resourceClass;
    public final Context context;

    public String model;
    public boolean isModelSet;
    public final ImageOptions defaultOptions;
    /**
     * The manager's defaultOptions until apply replaces them.
     */
    public ImageOptions options;

    public ImageRequestBuilder(ImageLoader loader, ImageRequestManager manager, Class<?> resourceClass,
                               Context context) {
        this.loader = loader;
        this.manager = manager;
        this.resourceClass = resourceClass;
        this.context = context;
        // The reference is shared with the manager and with every other builder it made, so
        // changing this object before apply changes it for all of them.
        this.defaultOptions = manager.defaultOptions;
        this.options = defaultOptions;
    }

    public ImageRequestBuilder apply(ImageOptions options) {
        // The given object itself is stored, not a copy.
        this.options = options;
        return this;
    }

    /**
     * Decodes the model and shows it in the view; a failed load leaves the view as it was.
     */
    public void into(ImageView view) {
        try {
            // Decoding happens on the calling thread; called from the UI thread, it blocks that
            // thread for the whole read and decode.
            view.setImageBitmap(loader.decode(context, model, options));
        } catch (IOException e) {
            Log.w("ImageLoader", "Cannot load " + model, e);
        }
    }

    /**
     * Decodes the model with the given options and hands the Bitmap to the target. On failure the
     * listener (may be null) is told and the target is cleared.
     */
    public void intoTarget(ImageTarget target, RequestListener listener, ImageOptions options) {
        // This method decodes with its options argument, not the builder's options field, so apply
        // has no effect on this path.
        Bitmap bitmap;
        try {
            bitmap = loader.decode(context, model, options);
        } catch (IOException e) {
            Log.w("ImageLoader", "Cannot load " + model, e);
            if (listener != null) {
                listener.onLoadFailed(e, model);
            }
            // onCleared gets a null placeholder here, and onReady below gets a null transition,
            // since this loader has neither.
            target.onCleared(null);
            return;
        }
        // onReady runs outside the try, so an exception thrown by the target is not mistaken for a
        // load failure.
        target.onReady(bitmap, null);
    }
}
