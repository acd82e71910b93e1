package app.core;

/**
 * Playback speed and pitch.
 */
public interface PlaybackParams {
}
