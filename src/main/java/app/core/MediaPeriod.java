/*
 * Declares a media period's contract: preparing with a callback and start position, reading track
 * groups, binding track selections to sample streams, seeking, reading buffered position and
 * discontinuities, and the loading calls it redeclares from ContinuousLoader.
 */
package app.core;

public interface MediaPeriod extends ContinuousLoader {

  void prepare(MediaPeriodCallback callback, long positionUs);

  void maybeThrowPrepareError();

  TrackGroups getTrackGroups();

  long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

  long readDiscontinuity();

  long getBufferedPositionUs();

  long seekToUs(long positionUs);

  @Override
  long getNextLoadPositionUs();

  @Override
  boolean continueLoading(long positionUs);

  void reevaluateBuffer(long positionUs);
}
