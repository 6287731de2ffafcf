/*
 * Counts interstitial impressions and their revenue, persists the running totals, and once the
 * configured count or duration threshold is reached picks an eCPM segment from the average revenue
 * per impression. ImpressionListener receives impression events and updates SegmentState, whose
 * fields mirror stored preference values so progress survives restarts. selectSegment stores the
 * chosen segment's name, resets the counters and notifies SegmentListener; restoreSegment later
 * maps the stored name back to a segment of the current config. The context, config, state and
 * listener fields are used without null checks, so they must be set before events arrive.
 */
package app.cymerix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.compose.ui.platform.r_2;

import java.util.Collections;
import java.util.Iterator;

import app.adtype.IlrdInfo;
import adtype.AdType;

import app.common.AppLogger;
import app.common.PreferenceStore;

public final class AdSegmentsController {
  public static final AppLogger logger = new AppLogger("AdSegmentsController");
  public static volatile AdSegmentsController sInstance;
  public Context mContext;
  public SegmentConfig mSegmentConfig;
  /**
   * The segment last chosen or restored; null when none matches.
   */
  public EcpmSegment mCurrentSegment;
  public SegmentListener mSegmentListener;
  public SegmentState mSegmentState;
  public final ImpressionListener mImpressionListener = new ImpressionListener();

  /**
   * Its f method runs once per impression event and only acts on interstitials while the config is
   * active.
   */
  public class ImpressionListener extends com.adtiny.core.b.c_2 {
    @Override
    public final void f(IlrdInfo info) {
      if (info.adType != AdType.Interstitial) {
        return;
      }
      if (!mSegmentConfig.isActive()) {
        return;
      }
      long beginTime = mSegmentState.beginTime;
      PreferenceStore store = SegmentStore.prefs;
      // The first counted impression opens the measuring window; its time is stored so duration
      // mode keeps counting across restarts.
      if (beginTime <= 0) {
        beginTime = System.currentTimeMillis();
        mSegmentState.beginTime = beginTime;
        store.putLong(mContext, "interstitial_begin_time", beginTime);
      }
      SegmentState state = mSegmentState;
      double revenueSum = state.revenueSum + info.revenue;
      state.revenueSum = revenueSum;
      SharedPreferences.Editor editor = store.getEditor(mContext);
      if (editor != null) {
        // The sum is stored as text, since SharedPreferences has no double type; SegmentState
        // reads it back with parseDouble.
        editor.putString("interstitial_revenue_sum", String.valueOf(revenueSum));
        editor.apply();
      }
      state = mSegmentState;
      int impressionCount = state.impressionCount + 1;
      state.impressionCount = impressionCount;
      store.putInt(mContext, impressionCount, "interstitial_impression_count");
      // In count mode with threshold 3, the third impression triggers selection, and every later
      // one does too if no segment matched.
      if ("count".equals(mSegmentConfig.mode)) {
        if (impressionCount >= mSegmentConfig.threshold) {
          AdSegmentsController.selectSegment(AdSegmentsController.this);
        } else {
          logger.debug(androidx.appcompat.widget.c_2.d("Impression count does NOT meet requirement, count: ", impressionCount,
              ", threshold: ").append(mSegmentConfig.threshold).toString());
        }
      } else {
        if ("duration".equals(mSegmentConfig.mode)) {
          // Duration is checked only when an impression arrives: with 86400000 ms and the window
          // begun at T, an impression at T+25h triggers selection, while none fires at T+24h
          // without an impression.
          long duration = System.currentTimeMillis() - beginTime;
          if (duration >= mSegmentConfig.durationMillis) {
            AdSegmentsController.selectSegment(AdSegmentsController.this);
          } else {
            logger.debug(com.applovin.mediation.adapters.b.g("Duration does NOT meet requirement, duration: ", duration,
                ", threshold: ").append(mSegmentConfig.durationMillis).toString());
          }
        } else {
          r_2.j(new StringBuilder("Unknown cymeRixMode: "), mSegmentConfig.mode, logger);
        }
      }
    }
  }

  /**
   * Running totals for the current window, loaded from storage on construction; the revenue sum is
   * read from the "ad_segment_config" preferences file.
   */
  public static final class SegmentState {
    public long beginTime;
    public int impressionCount;
    public double revenueSum;

    public SegmentState(Context context) {
      PreferenceStore store = SegmentStore.prefs;
      beginTime = store.getLong(context, "interstitial_begin_time", 0L);
      impressionCount = store.getInt(context, 0, "interstitial_impression_count");
      SharedPreferences sharedPreferences = context.getSharedPreferences("ad_segment_config", 0);
      String value;
      double sum;
      if (sharedPreferences != null
          && (value = sharedPreferences.getString("interstitial_revenue_sum", null)) != null) {
        // The stored text is expected to be a value written by String.valueOf of a double.
        sum = Double.parseDouble(value);
      } else {
        sum = 0.0;
      }
      revenueSum = sum;
    }

    public final void reset(Context context) {
      PreferenceStore store = SegmentStore.prefs;
      // Each value is written only when it differs from zero, avoiding redundant preference
      // writes; revenue uses a 1e-6 tolerance instead of an exact zero test.
      if (beginTime != 0L) {
        beginTime = 0L;
        store.putLong(context, "interstitial_begin_time", 0L);
      }
      if (impressionCount != 0) {
        impressionCount = 0;
        store.putInt(context, 0, "interstitial_impression_count");
      }
      if (revenueSum > 1.0E-6D) {
        revenueSum = 0.0D;
        SharedPreferences.Editor editor = store.getEditor(context);
        if (editor != null) {
          editor.putString("interstitial_revenue_sum", String.valueOf(0.0D));
          editor.apply();
        }
      }
    }
  }

  public static void selectSegment(AdSegmentsController controller) {
    SegmentState state = controller.mSegmentState;
    // For example, revenue 12.0 over 4 impressions gives 3.0; the listener increments the count
    // before calling here, so it is at least 1.
    double avgEcpm = state.revenueSum / state.impressionCount;
    EcpmSegment tempCurrent = controller.mCurrentSegment;
    EcpmSegment selectedSegment = null;
    Iterator iterator = Collections.unmodifiableList(controller.mSegmentConfig.segments).iterator();

    // Segments are sorted by descending ecpm; pick the first one below the average
    while(iterator.hasNext()) {
      EcpmSegment ecpmSegment = (EcpmSegment)iterator.next();
      // A strict comparison: with segments 5.0, 2.0, 0.5, an average of 3.0 picks 2.0, exactly 2.0
      // picks 0.5, and 0.4 matches none.
      if (avgEcpm > ecpmSegment.avgEcpm) {
        selectedSegment = ecpmSegment;
        break;
      }
    }

    PreferenceStore store = SegmentStore.prefs;
    if (selectedSegment != null) {
      String name = selectedSegment.name;
      logger.debug("Found segment, name: " + name + ", ecpmThreshold: " + selectedSegment.avgEcpm);
      controller.mCurrentSegment = selectedSegment;
      store.putString(controller.mContext, "segment_name", name);
      // Counters reset only on a match; after a miss they keep accumulating, so each later
      // impression re-evaluates with the growing totals.
      controller.mSegmentState.reset(controller.mContext);
      // The previous segment is passed as well and may be the same object as the new one.
      controller.mSegmentListener.onSegmentChanged(tempCurrent, selectedSegment);
    } else {
      logger.debug("Do not find segment");
      controller.mCurrentSegment = null;
      store.putString(controller.mContext, "segment_name", null);
      controller.mSegmentListener.onSegmentChanged(tempCurrent, null);
    }

  }

  /**
   * Maps the stored segment name to a segment of the current config; a name no longer present is
   * cleared from storage so it is not retried.
   */
  public final EcpmSegment restoreSegment() {
    Context context = mContext;
    PreferenceStore store = SegmentStore.prefs;
    String segmentName = store.getString(context, "segment_name", null);
    // An empty or missing name returns null and leaves mCurrentSegment unchanged.
    if (TextUtils.isEmpty(segmentName)) {
      return null;
    } else {
      Iterator iterator = Collections.unmodifiableList(mSegmentConfig.segments).iterator();

      EcpmSegment segment;
      while(true) {
        if (iterator.hasNext()) {
          segment = (EcpmSegment)iterator.next();
          if (!segmentName.equals(segment.name)) {
            continue;
          }
          break;
        }

        segment = null;
        break;
      }

      if (segment != null) {
        logger.debug("Found segment, name: " + segment.name + ", ecpmThreshold: " + segment.avgEcpm);
        mCurrentSegment = segment;
        return segment;
      } else {
        logger.debug("Do not find segment");
        mCurrentSegment = null;
        store.putString(mContext, "segment_name", null);
        return null;
      }
    }
  }

  /**
   * Called after every selection attempt, with null as newSegment when no segment matched.
   */
  public interface SegmentListener {
    void onSegmentChanged(EcpmSegment prevSegment, EcpmSegment newSegment);
  }
}
