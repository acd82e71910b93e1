/*
 * Declares a single accessor that returns signal data as a zzcgy object.
 */
package app.core;

import com.google.android.gms.internal.ads.zzcgy;

public abstract interface SignalProvider {
    zzcgy getSignalData();
}
