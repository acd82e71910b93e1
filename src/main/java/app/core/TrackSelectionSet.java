package app.core;

/**
 * The track selections of all renderers.
 */
public interface TrackSelectionSet {
}
