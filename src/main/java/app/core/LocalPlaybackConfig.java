/*
 * Holds a media item's Uri, stream keys and subtitle list in final fields, compared field by
 * field.
 */
package app.core;

import android.net.Uri;

import java.util.List;

/**
 * Where a media item is played from. Equal when uri and both lists are equal.
 */
public final class LocalPlaybackConfig {
    public final Uri uri;
    public final List streamKeys;
    public final List subtitles;

    public LocalPlaybackConfig(Uri uri, List streamKeys, List subtitles) {
        this.uri = uri;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalPlaybackConfig)) {
            return false;
        }
        LocalPlaybackConfig that = (LocalPlaybackConfig) obj;
        // Util.areEqual is applied to each field in turn, and the first unequal field ends the
        // check.
        return Util.areEqual(uri, that.uri)
                && Util.areEqual(streamKeys, that.streamKeys)
                && Util.areEqual(subtitles, that.subtitles);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, and the factor 31 makes the order of fields matter; with all
        // three fields null the hash is 0.
        int result = uri == null ? 0 : uri.hashCode();
        result = 31 * result + (streamKeys == null ? 0 : streamKeys.hashCode());
        result = 31 * result + (subtitles == null ? 0 : subtitles.hashCode());
        return result;
    }
}
