/*
 * Value holder for a media item: an id plus four settings objects, compared field by field. equals
 * and hashCode use the same five fields, so equal entries hash alike and can serve as map or set
 * keys. A null field counts as equal only to null and hashes as 0.
 */
package app.core;

/**
 * A media item: its id and settings. Equal when all parts are equal.
 */
public final class MediaEntry {
    public final String mediaId;
    public final ClipSettings clipSettings;
    public final LocalPlaybackConfig localConfiguration;
    public final LiveSettings liveConfiguration;
    public final ItemMetadata metadata;

    public MediaEntry(String mediaId, ClipSettings clipSettings, LocalPlaybackConfig localConfiguration,
            LiveSettings liveConfiguration, ItemMetadata metadata) {
        this.mediaId = mediaId;
        this.clipSettings = clipSettings;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.metadata = metadata;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(obj instanceof MediaEntry)) {
            return false;
        }
        MediaEntry that = (MediaEntry) obj;
        return Util.areEqual(mediaId, that.mediaId)
                && Util.areEqual(clipSettings, that.clipSettings)
                && Util.areEqual(localConfiguration, that.localConfiguration)
                && Util.areEqual(liveConfiguration, that.liveConfiguration)
                && Util.areEqual(metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold in field order. For example, an entry whose fields are all null
        // hashes to 0, and the same values placed in different fields usually give a different
        // hash.
        int result = mediaId == null ? 0 : mediaId.hashCode();
        result = 31 * result + (clipSettings == null ? 0 : clipSettings.hashCode());
        result = 31 * result + (localConfiguration == null ? 0 : localConfiguration.hashCode());
        result = 31 * result + (liveConfiguration == null ? 0 : liveConfiguration.hashCode());
        result = 31 * result + (metadata == null ? 0 : metadata.hashCode());
        return result;
    }
}
