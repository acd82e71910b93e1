package app.core;

/**
 * The timeline of what is played.
 */
public interface PlaybackTimeline {
}
