/*
 * Field-less value class; equals accepts any LiveSettings, and hashCode is the same for every
 * instance.
 */
package app.core;

/**
 * Live playback settings of a media item; holds no values, so all instances are equal.
 */
public final class LiveSettings {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof LiveSettings;
    }

    @Override
    public int hashCode() {
        return LiveSettings.class.hashCode();
    }
}
