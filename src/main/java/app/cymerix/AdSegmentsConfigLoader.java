/*
 * Reads the "ads"/"EcpmSegments" remote config object and turns it into a SegmentConfig that
 * drives segment selection. The mode must be "count" or "duration", the mediation must be
 * non-empty, and "segments" must be a non-empty JSON array of objects; each object becomes an
 * EcpmSegment. The segments are sorted by descending eCPM before being copied into the result. Any
 * format problem logs an error and returns an empty SegmentConfig, whose isActive() is false, so
 * callers always get a non-null value.
 */
package app.cymerix;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.AppLogger;

import config.ArrayConfig;
import config.ConfigSource;
import config.ObjectConfig;
import config.RemoteConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSegmentsConfigLoader {
  public static final AppLogger logger = new AppLogger("AdSegmentsRemoteConfigHelper");

  @NonNull
  public static SegmentConfig load() {
    // A null result means the key is not configured at all, which is treated as "feature off"
    // rather than as an error.
    ObjectConfig config = RemoteConfig.getInstance().getObject("ads", "EcpmSegments", null);
    if (config == null) {
      logger.debug("No ads_EcpmSegments configured");
      return new SegmentConfig();
    }

    String mode = config.getString("mode", null);
    JSONObject json = config.json;
    ConfigSource source = config.source;
    String mediation;
    long durationMillis;
    int threshold;
    // The mode is matched case-insensitively and then rewritten in lowercase (see the two
    // assignments below), because AdSegmentsController compares it with exact equals.
    if ("count".equalsIgnoreCase(mode)) {
      // The value may be stored as any number type or as text
      Object rawValue = source.find("count_value", json);
      Integer result;
      if (rawValue instanceof Integer) {
        result = (Integer) rawValue;
      } else if (rawValue instanceof Number) {
        result = ((Number) rawValue).intValue();
      } else if (rawValue instanceof String) {
        try {
          // Text is parsed as a double and then truncated, so "3.7" gives 3; non-numeric text
          // falls back to null.
          result = (int) Double.parseDouble((String) rawValue);
        } catch (NumberFormatException e) {
          result = null;
        }
      } else {
        result = null;
      }
      durationMillis = 0L;
      // A missing or unparsable count_value gives threshold 1, meaning the first counted
      // interstitial impression already triggers selection.
      threshold = result != null ? result : 1;
      mode = "count";
    } else {
      // Any other mode, including a null or missing one, aborts the whole config.
      if (!"duration".equalsIgnoreCase(mode)) {
        logger.error("Error config format, unexpected mode: " + mode, null);
        return new SegmentConfig();
      }

      // Defaults to 86400000 ms (24 h) when duration_value is absent.
      durationMillis = config.getTime(86400000L, "duration_value");
      threshold = 0;
      mode = "duration";
    }

    String mediationConfig = config.getString("mediation", null);
    // A null or empty mediation rejects the whole config.
    boolean mediationConfigInvalid = TextUtils.isEmpty(mediationConfig);
    mediation = mediationConfig;
    if (mediationConfigInvalid) {
      logger.error("Error config format, unexpected mediation: " + mediationConfig, null);
      return new SegmentConfig();
    }

    Object rawSegments = source.find("segments", json);
    JSONArray segmentArray;
    // A value that is not a JSON array becomes null, so it falls into the error branch below.
    if (rawSegments instanceof JSONArray) {
      segmentArray = (JSONArray) rawSegments;
    } else {
      segmentArray = null;
    }
    ArrayConfig segments;
    if (segmentArray == null) {
      segments = null;
    } else {
      segments = new ArrayConfig(segmentArray, source);
    }
    // An empty array is also rejected, so an active config returned from here always holds at
    // least one segment.
    if (segments != null && segments.array.length() > 0) {
      SegmentConfig segmentConfig = new SegmentConfig(durationMillis, mode, mediation, threshold);
      ArrayList arrayList = new ArrayList<>();
      int segmentCount = segments.array.length();

      for (int i = 0; i < segmentCount; ++i) {
        // optJSONObject yields null for non-object entries; one bad entry discards the entire
        // config, not just that segment.
        JSONObject segmentJson = segments.array.optJSONObject(i);
        ObjectConfig segmentConfigObj;
        if (segmentJson == null) {
          segmentConfigObj = null;
          logger.error("Error config format, unexpected segment at index " + i, null);
          return new SegmentConfig();
        } else {
          segmentConfigObj = new ObjectConfig(segments.source, segmentJson);
        }
        String segmentName = segmentConfigObj.getString("name", null);
        Object rawEcpm = segmentConfigObj.source.find("ecpm", segmentConfigObj.json);
        Double ecpm;
        // eCPM accepts a number or numeric text; a missing or unparsable value becomes 0.0.
        if (rawEcpm instanceof Double) {
          ecpm = (Double) rawEcpm;
        } else if (rawEcpm instanceof Number) {
          ecpm = ((Number) rawEcpm).doubleValue();
        } else if (rawEcpm instanceof String) {
          try {
            ecpm = Double.valueOf((String) rawEcpm);
          } catch (NumberFormatException e) {
            ecpm = null;
          }
        } else {
          ecpm = null;
        }
        double avgEcpm = ecpm != null ? ecpm.doubleValue() : 0.0D;
        String interstitialSpaceId = segmentConfigObj.getString("interstitial", null);
        segmentConfigObj.getString("rewarded", null);
        String nativeSpaceId = segmentConfigObj.getString("native", null);
        String bannerSpaceId = segmentConfigObj.getString("banner", null);
        String appOpenSpaceId = segmentConfigObj.getString("app_open", null);
        String appOpenAdmobFallbackSpaceId = segmentConfigObj.getString("app_open_admob_fallback", null);
        boolean appOpenAdmobAlwaysFallback = segmentConfigObj.getBoolean("app_open_admob_always_fallback");
        segmentConfigObj.getString("rewarded_interstitial", null);
        arrayList.add(new EcpmSegment(segmentName, avgEcpm, interstitialSpaceId, nativeSpaceId, bannerSpaceId, appOpenSpaceId, appOpenAdmobFallbackSpaceId, appOpenAdmobAlwaysFallback));
      }

      // Kind 0 orders by descending avgEcpm, e.g. 0.5, 5.0, 2.0 becomes 5.0, 2.0, 0.5;
      // selectSegment relies on this order to take the first match.
      arrayList.sort(new ComparatorAdapter(0));
      ArrayList segmentList = segmentConfig.segments;
      segmentList.clear();
      segmentList.addAll(arrayList);
      return segmentConfig;
    } else {
      logger.error("Error config format, unexpected segments: " + segments, null);
      return new SegmentConfig();
    }
  }
}
