package app.core;

/**
 * A position within the playback.
 */
public interface PlaybackPosition {
}
