// Stand-in for the preferences holder of the Google Play services measurement library.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives access to one SharedPreferences file.
 */
public class c {
    private final SharedPreferences preferences;

    public c(Context context) {
        this.preferences = context.getSharedPreferences("measurement_prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences q() {
        return preferences;
    }
}
