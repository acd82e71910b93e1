/*
 * Contract for chunked loading: report the next load position in microseconds, and be asked to
 * continue loading from a given position.
 */
package app.core;

/**
 * Something that loads data in chunks; positions are in microseconds.
 */
public interface ContinuousLoader {
    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);
}
