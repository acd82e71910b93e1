/*
 * Static pass-through to ContextCompat.checkSelfPermission; callers compare the int it returns
 * with PackageManager.PERMISSION_GRANTED.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission helpers.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * The framework's check: PERMISSION_GRANTED or PERMISSION_DENIED for this process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
