/*
 * Value class with no fields whose equals accepts any ClipSettings, with a matching constant
 * hashCode.
 */
package app.core;

/**
 * Clipping of a media item; holds no values, so all instances are equal.
 */
public final class ClipSettings {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ClipSettings;
    }

    @Override
    public int hashCode() {
        return ClipSettings.class.hashCode();
    }
}
