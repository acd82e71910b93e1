/*
 * Holds the mutable description of one timeline window. That covers its uid and media item, start
 * times, and seekable, dynamic and placeholder flags. It also covers live settings, the default
 * position and the range of period indexes. An instance is reused by calling set, which overwrites
 * every field and returns this. A shared placeholder uid and media item give uid and mediaItem
 * non-null starting values. equals and hashCode cover the same fields, leaving out the deprecated
 * isLive flag.
 */
package app.core;

import android.net.Uri;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.List;

public final class TimelineWindow {

  /**
   * Default uid until set supplies one; as a plain Object it compares by reference only.
   */
  public static final Object PLACEHOLDER_UID = new Object();
  /**
   * Media item used whenever none is given; it is built once in the static block.
   */
  public static final MediaEntry PLACEHOLDER_MANIFEST;

  public long presentationStartTimeMs;

  public long windowStartTimeMs;

  public long elapsedRealtimeEpochOffsetMs;

  public boolean isSeekable;

  public boolean isDynamic;

  /**
   * Must equal tag != null. isLive() checks this, and set keeps the two in step.
   */
  @Deprecated public boolean isLive;

  /**
   * Live settings for the window; null means the window is not live.
   */
  public LiveSettings tag;

  public boolean isPlaceholder;

  public long defaultPositionUs;

  public int firstPeriodIndex;

  public int lastPeriodIndex;

  public Object uid = PLACEHOLDER_UID;

  public MediaEntry mediaItem = PLACEHOLDER_MANIFEST;

  static {
    List firstEmpty = Collections.emptyList();
    List secondEmpty = Collections.emptyList();
    Uri uri = Uri.EMPTY;
    LocalPlaybackConfig localConfig = uri != null ? new LocalPlaybackConfig(uri, firstEmpty, secondEmpty) : null;
    // Placeholder item made from an identifier string and default clip and live settings. It also
    // takes empty metadata and a local config built from Uri.EMPTY and two empty lists.
    PLACEHOLDER_MANIFEST =
        new MediaEntry(
            "com.google.android.exoplayer2.Timeline",
            new ClipSettings(),
            localConfig,
            new LiveSettings(),
            ItemMetadata.EMPTY);
  }

  /**
   * Returns whether live settings are present. It throws IllegalStateException if the deprecated
   * isLive flag disagrees, for example when tag is assigned directly without updating isLive.
   */
  public final boolean isLive() {
    // the deprecated flag has to agree with the presence of live settings
    Preconditions.checkState(isLive == (tag != null));
    return tag != null;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // Rejects null and any object whose runtime class is not exactly TimelineWindow.
    if (obj == null || !TimelineWindow.class.equals(obj.getClass())) {
      return false;
    }

    TimelineWindow that = (TimelineWindow) obj;
    // Reference fields are compared through Util.areEqual, so null uid or tag values compare
    // without throwing; primitive fields are compared with ==.
    return Util.areEqual(uid, that.uid)
        && Util.areEqual(mediaItem, that.mediaItem)
        && Util.areEqual(null, null)
        && Util.areEqual(tag, that.tag)
        && presentationStartTimeMs == that.presentationStartTimeMs
        && windowStartTimeMs == that.windowStartTimeMs
        && elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs
        && isSeekable == that.isSeekable
        && isDynamic == that.isDynamic
        && isPlaceholder == that.isPlaceholder
        && defaultPositionUs == that.defaultPositionUs
        && firstPeriodIndex == that.firstPeriodIndex
        && lastPeriodIndex == that.lastPeriodIndex;
  }

  @Override
  public final int hashCode() {
    // Starts from 7 and folds each field in as 31 * result + fieldHash, following the same field
    // order as equals.
    int result = 7;
    // Assumes uid is non-null, because set passes uid through unchecked, whereas mediaItem falls
    // back to the placeholder.
    result = 31 * result + uid.hashCode();
    result = 31 * result + mediaItem.hashCode();
    // slot without a value, contributes zero
    result = 31 * result;
    result = 31 * result + (tag == null ? 0 : tag.hashCode());
    // Each long folds to an int by XORing its halves. For 1L << 32 (4294967296), v >>> 32 is 1,
    // and v ^ 1 truncated to int gives 1.
    result = 31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
    result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
    result = 31 * result + (int) (elapsedRealtimeEpochOffsetMs ^ (elapsedRealtimeEpochOffsetMs >>> 32));
    // Booleans contribute 1 when true and 0 when false.
    result = 31 * result + (isSeekable ? 1 : 0);
    result = 31 * result + (isDynamic ? 1 : 0);
    result = 31 * result + (isPlaceholder ? 1 : 0);
    // slot without a value, contributes zero
    result = 31 * result;
    result = 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
    result = 31 * result + firstPeriodIndex;
    result = 31 * result + lastPeriodIndex;
    // slot without a value, contributes zero
    result = 31 * result;
    return result;
  }

  /**
   * Reinitializes the whole window so one instance can describe another, then returns this for
   * chaining.
   */
  public final TimelineWindow set(
      Object uid,
      MediaEntry mediaItem,
      boolean isSeekable,
      boolean isDynamic,
      LiveSettings tag,
      long defaultPositionUs) {
    this.uid = uid;
    // A null mediaItem falls back to the shared placeholder, which keeps hashCode's direct call on
    // it from failing.
    this.mediaItem = mediaItem != null ? mediaItem : PLACEHOLDER_MANIFEST;
    // times start out unset
    this.presentationStartTimeMs = -9223372036854775807L;
    this.windowStartTimeMs = -9223372036854775807L;
    this.elapsedRealtimeEpochOffsetMs = -9223372036854775807L;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    // Derives the deprecated flag from tag so that the consistency check in isLive() passes.
    this.isLive = tag != null;
    this.tag = tag;
    this.defaultPositionUs = defaultPositionUs;
    // The period range and placeholder flag go back to defaults rather than keeping values from
    // the instance's previous use.
    this.firstPeriodIndex = 0;
    this.lastPeriodIndex = 0;
    this.isPlaceholder = false;
    return this;
  }
}
