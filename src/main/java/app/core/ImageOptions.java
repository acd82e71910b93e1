/*
 * Mutable decode settings for one image request, mapping Glide's DecodeFormat to the Android
 * Bitmap.Config that BitmapFactory uses.
 */
package app.core;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Decode options of one image request. The decode format picks the bitmap config.
 */
public class ImageOptions implements Cloneable {

    public DecodeFormat format;

    public ImageOptions(DecodeFormat format) {
        this.format = format;
    }

    /**
     * RGB_565 for PREFER_RGB_565, ARGB_8888 otherwise.
     */
    public Bitmap.Config getConfig() {
        // Any other format, including null, falls back to ARGB_8888, which takes 4 bytes per pixel
        // against 2 for RGB_565.
        return format == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
    }

    /**
     * A copy a request may change without touching the original.
     */
    @Override
    public ImageOptions clone() {
        try {
            // super.clone copies the fields shallowly; format is an enum constant, so the copy can
            // be changed without affecting the original.
            return (ImageOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch is unreachable because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
