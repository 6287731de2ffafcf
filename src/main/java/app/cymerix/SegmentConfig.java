/*
 * Holds the segment-selection settings read by the loader: mode, count threshold, duration,
 * mediation and the segment list. The no-argument constructor builds the inactive fallback; the
 * loader fills the list after construction.
 */
package app.cymerix;

import android.text.TextUtils;

import java.util.ArrayList;

public final class SegmentConfig {
    public final String mediation;
    public final String mode;
    public final ArrayList segments;
    public final int threshold;
    public final long durationMillis;

  public SegmentConfig() {
    this.mode = null;
    this.threshold = 0;
    this.durationMillis = 0;
    this.mediation = null;
    this.segments = new ArrayList();
  }

  /**
   * Inactive when the mode is empty or no segments exist.
   */
  public final boolean isActive() {
    return !TextUtils.isEmpty(mode) && !segments.isEmpty();
  }

  public SegmentConfig(long durationMillis, String mode, String mediation, int threshold) {
    this.segments = new ArrayList();
    this.mode = mode;
    this.threshold = threshold;
    this.durationMillis = durationMillis;
    this.mediation = mediation;
  }
}
