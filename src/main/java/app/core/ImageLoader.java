/*
 * Minimal synchronous image loader. with() wraps the single shared instance and a context in an
 * ImageRequestManager, whose builders call decode. decode opens the address and runs BitmapFactory
 * on the calling thread. Nothing is cached, so each load reads and decodes the source again.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's image loader. It decodes a `file:///android_asset/...` or `file://...` address into a
 * Bitmap on the calling thread.
 */
public class ImageLoader {

    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static final String FILE_PREFIX = "file://";

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Starts a request for the given context.
     */
    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(INSTANCE, context);
    }

    /**
     * Opens the address (an asset or a file path) and decodes it with the options' config.
     *
     * @throws IOException when the address cannot be opened or holds no image
     */
    public Bitmap decode(Context context, String url, ImageOptions options) throws IOException {
        InputStream in = url.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(url.substring(ASSET_PREFIX.length()))
                : new FileInputStream(url.startsWith(FILE_PREFIX) ? url.substring(FILE_PREFIX.length()) : url);
        try {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = options.getConfig();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            // decodeStream returns null instead of throwing for data it cannot decode, so that
            // case becomes an IOException here; the finally block still closes the stream.
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
