package app.core;

/**
 * A set of feature switches.
 */
public interface FeatureFlags {
}
