/*
 * Deprecated callback interface for player events. It covers timeline and media item transitions,
 * track and selection changes, and loading and playback state. It also covers play-when-ready,
 * repeat and shuffle modes, errors, position discontinuities, playback parameters, cues and
 * metadata.
 */
package app.core;

import com.google.android.gms.internal.ads.zzabe;
import com.google.android.gms.internal.ads.zzaft;

import java.util.List;

@Deprecated
public interface PlayerEventListener {
  void onTimelineChanged(PlaybackTimeline timeline, int reason);

  void onMediaItemTransition(MediaEntry mediaItem, int reason);

  void onTracksChanged(zzaft trackGroups, TrackSelectionSet trackSelections);

  void onIsLoadingChanged(boolean isLoading);

  void onPlaybackStateChanged(int playbackState);

  /**
   * Reports play-when-ready and playback state in one call, while onPlayWhenReadyChanged and
   * onPlaybackStateChanged report them separately.
   */
  @Deprecated
  void onPlayerStateChanged(boolean playWhenReady, int playbackState);

  void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

  void onRepeatModeChanged(int repeatMode);

  void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

  void onPlayerError(ItemMetadata metadata);

  void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int reason);

  @Deprecated
  void onSeekProcessed();

  void onPlaybackParametersChanged(PlaybackParams playbackParameters);

  void onCues(List<zzabe> cues);

  void onMetadata(PlaybackMetadata metadata);
}
