/*
 * Builds the path of a Pictures sub-folder named after the app_name string, under the public
 * external Pictures directory, and creates the folders the first time they are needed.
 */
package app.core;

import android.content.Context;
import android.os.Environment;

import com.twelveglitter.soni.coloring.R;

import java.io.File;

/**
 * The folder where the paint screen saves pictures and the gallery lists them: the public
 * Pictures folder plus a sub-folder named after the app.
 */
public class SaveLocation {

    /**
     * Returns the folder path, creating the folder when it is missing.
     */
    public static String getDirectory(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // mkdirs also creates any missing parent folders.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
