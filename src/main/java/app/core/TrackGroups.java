package app.core;

/**
 * The track groups a MediaPeriod exposes.
 */
public interface TrackGroups {
}
