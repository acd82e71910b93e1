// Stand-in for a type of the Google Play services ads library; only its name is used.
package com.google.android.gms.internal.ads;

/**
 * Named by app.core interfaces; holds nothing.
 */
public final class zzcgy {
}
