package app.core;

/**
 * Told when a MediaPeriod is prepared.
 */
public interface MediaPeriodCallback {
}
