package app.core;

/**
 * Metadata found in the media.
 */
public interface PlaybackMetadata {
}
