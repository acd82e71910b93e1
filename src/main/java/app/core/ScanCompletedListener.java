/*
 * Callback given to MediaScannerConnection after a picture is saved. When the scan finishes, it
 * only logs the path and the content Uri under the ExternalStorage tag.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.dorratro.glittersonitwelve.PaintActivity;

/**
 * Media-scan callback of a saved picture: logs the scanned path.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final PaintActivity activity;

    public ScanCompletedListener(PaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The Uri is null when the scan failed, and it then prints as "null".
        Log.i("ExternalStorage", "Scanned " + path + ": " + uri);
    }
}
