package app.core;

/**
 * A selection of tracks from one group.
 */
public interface TrackSelection {
}
