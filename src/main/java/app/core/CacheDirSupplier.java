/*
 * Builds the File of the http-config folder inside Context.getCacheDir() on every get; DiskCache
 * uses it as the parent of every entry file.
 */
package app.core;

import android.content.Context;

import java.io.File;

/**
 * Supplies the folder of the request cache: a sub-folder of the app's cache directory.
 */
public class CacheDirSupplier implements Supplier<File> {

    /** Name of the sub-folder under the app's cache directory. */
    static final String FOLDER = "http-config";

    private final Context context;

    public CacheDirSupplier(Context context) {
        this.context = context;
    }

    @Override
    public File get() {
        // The folder is not created here; DiskCache.put makes it with mkdirs before writing.
        return new File(context.getCacheDir(), FOLDER);
    }
}
