package app.core;

/**
 * A stream of media samples.
 */
public interface SampleStream {
}
