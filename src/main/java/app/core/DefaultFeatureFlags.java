package app.core;

/**
 * The feature switches used when nothing else is configured.
 */
public final class DefaultFeatureFlags implements FeatureFlags {
}
