/*
 * Per-context factory for ImageRequestBuilder. load creates a builder typed for Bitmap, sets its
 * model to the address and marks the model as set. The builder's options stay at this manager's
 * defaultOptions until apply replaces them.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Requests of one context. Each load starts a new builder.
 */
public class ImageRequestManager {

    /**
     * Options that ask for a full-colour Bitmap.
     */
    public static final ImageOptions BITMAP_OPTIONS = new ImageOptions(DecodeFormat.PREFER_ARGB_8888);

    public final ImageLoader loader;
    public final Context context;

    /**
     * Shared by every builder of this manager until one applies its own.
     */
    public final ImageOptions defaultOptions = new ImageOptions(DecodeFormat.PREFER_ARGB_8888);

    public ImageRequestManager(ImageLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public ImageRequestBuilder load(String url) {
        // Every call makes a new builder, so two loads never share model or options fields, only
        // the defaultOptions object.
        ImageRequestBuilder builder = new ImageRequestBuilder(loader, this, Bitmap.class, context);
        builder.model = url;
        builder.isModelSet = true;
        return builder;
    }
}
