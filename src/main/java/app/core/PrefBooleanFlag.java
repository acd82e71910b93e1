/*
 * Caches one boolean held in the SharedPreferences returned by the measurement object's q().
 * getValue reads that preference on its first call only, then serves the in-memory copy. setValue
 * writes through to the preferences and updates the cached field.
 */
package app.core;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Class to represent boolean condition backed by SharedPreferences. This class helps to cache get
 * and set calls to SharedPreference.
 */
public final class PrefBooleanFlag {
  public final com.google.android.gms.measurement.internal.c appMeasurement;
  public final String key;
  public final boolean defaultValue;
  public boolean value;
  /**
   * Set once getValue has read the preference; after that, getValue returns value without touching
   * SharedPreferences.
   */
  public boolean loaded;

  public PrefBooleanFlag(com.google.android.gms.measurement.internal.c appMeasurement, String key, boolean defaultValue) {
    this.appMeasurement = appMeasurement;
    // Rejects a null or empty key at construction, so every read and write uses a real preference
    // name.
    Preconditions.checkNotEmpty(key);
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public final boolean getValue() {
    if (!this.loaded) {
      this.loaded = true;
      this.value = this.appMeasurement.q().getBoolean(this.key, this.defaultValue);
    }

    return this.value;
  }

  public final void setValue(boolean value) {
    SharedPreferences.Editor editor = this.appMeasurement.q().edit();
    editor.putBoolean(this.key, value);
    // apply updates the in-memory preferences at once and writes to disk in the background. loaded
    // is left as it is, so if getValue has not run yet, it later rereads the stored value, which
    // already matches.
    editor.apply();
    this.value = value;
  }
}
