package app.core;

/**
 * How a loaded image appears. Loads here show it at once, so a target receives null.
 */
public interface ImageTransition {
}
