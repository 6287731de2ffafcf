/*
 * Routes analytics events from app code to registered listeners through a process-wide singleton.
 * sendEvent drops an event unless an Application has been set, the stored data-collection
 * preference allows it, and it passes the optional whitelist and blacklist. Events that pass go to
 * each lifecycle listener and, when enabled, are written to the debug log. notifyBackground
 * notifies a separate listener list, and addUserProperties only logs. The nested classes are plain
 * holders for configuration, pending events and event parameters.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.compose.ui.platform.r_2;

import app.logging.EventLogger;

import app.text.StringBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.tasks.AnalyticsListener2;

import app.common.AppLogger;
import prefs.AppPreferences;
import app.common.ThLogger;

public final class AnalyticsManager {

	public static final ThLogger logger = new ThLogger(ThLogger.decrypt(""));
	@SuppressLint("StaticFieldLeak")
	public static volatile AnalyticsManager instance = null;
	public final CopyOnWriteArrayList pageListeners = new CopyOnWriteArrayList<>();
	/**
	 * Each event that clears every check in sendEvent reaches these listeners in registration
	 * order. The copy-on-write list means a loop walks a snapshot, so listeners added during a
	 * dispatch are first called on the next one.
	 */
	public final CopyOnWriteArrayList<AnalyticsListener2> lifecycleListeners = new CopyOnWriteArrayList<>();
	/**
	 * notifyBackground calls onBackground on each of these; sendEvent does not use this list.
	 */
	public final CopyOnWriteArrayList<AnalyticsListener2> userPropertyListeners = new CopyOnWriteArrayList<>();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final Tracker eventSink = new Tracker();
	public Application application;
	/**
	 * Null turns the whitelist off; when set, only ids it contains are tracked. It is checked
	 * before the blacklist, so an id in both sets is still dropped.
	 */
	public Set<String> eventWhitelist;
	public Set<String> eventBlacklist;
	/**
	 * Gates only the debug log line in sendEvent; listeners get events either way.
	 */
	public boolean enabled = true;

	/**
	 * Double-checked locking: the second null check under the lock stops two threads from both
	 * constructing, and the volatile field publishes the finished object to other threads.
	 */
	public static AnalyticsManager getInstance() {
		if (instance == null) {
			synchronized (AnalyticsManager.class) {
				if (instance == null) {
					instance = new AnalyticsManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Only writes pairs to the debug log; nothing is stored or sent to listeners. A null or empty
	 * list returns at once, and pairs with a null key are skipped.
	 */
	public static void addUserProperties(ArrayList<Pair<String, String>> keyValuePairs) {
		if (keyValuePairs == null || keyValuePairs.isEmpty()) {
			return;
		}

		for (int i = 0; i < keyValuePairs.size(); i++) {
			Pair<String, String> pair = keyValuePairs.get(i);
			String key = pair.first;
			String value = pair.second;

			// A missing value is logged as an empty string.
			if (value == null) {
				value = "";
			}

			if (key != null) {
				String message = android.support.v4.media.session.a_2.g("Add user properties: ", key, " => ", value);
				logger.debug(message);
			}
		}
	}

	public final void notifyBackground() {
		for (AnalyticsListener2 userPropertyListener : userPropertyListeners) {
			userPropertyListener.onBackground();
		}
	}

	public final void sendEvent(String eventId, Map<String, Object> params) {
		boolean hasError = false;
		// The preference lookup below needs the Application as its context, so without it the
		// event is dropped after an error log.
		if (this.application == null) {
			logger.error("Set application first", null);
			hasError = true;
		}

		if (hasError) {
			return;
		}

		// With the privacy screen's data collection turned off, no event is tracked.
		if (!AppPreferences.store.getBoolean(this.application, "is_collect_user_data_allowed", true)) {
			return;
		}

		if (this.eventWhitelist != null && !this.eventWhitelist.contains(eventId)) {
			String message = "EventWhitelist is enabled. Event is not in white list:  Don't track. Event: ";
			EventLogger.log(message, eventId, logger);
			return;
		}

		if (this.eventBlacklist != null && this.eventBlacklist.contains(eventId)) {
			String message = "EventBlacklist is enabled. Event is in black list. Don't track. Event: ";
			EventLogger.log(message, eventId, logger);
			return;
		}

		for (AnalyticsListener2 lifecycleListener : this.lifecycleListeners) {
			lifecycleListener.sendEvent(eventId, params);
		}

		if (this.enabled) {
			StringBuilder sb = StringBuilders.of("sendEvent, eventId: ", eventId, ", parameters: ");
			String paramsString;
			if (params == null) {
				paramsString = "null";
			} else {
				StringBuilder paramsSb = new StringBuilder();
				// The leading newline gives each parameter its own line only when there are
				// several: {a=1} logs "a => 1\n", and {a=1, b=2} logs "\na => 1\nb => 2\n", in map
				// iteration order.
				if (params.size() > 1) {
					paramsSb.append("\n");
				}

				for (Map.Entry<String, Object> entry : params.entrySet()) {
					paramsSb.append(entry.getKey()).append(" => ").append(entry.getValue()).append("\n");
				}

				paramsString = paramsSb.toString();
			}

			r_2.j(sb, paramsString, logger);
		}
	}

	public static final class SessionConfig {
		public final ArrayList entries = new ArrayList<>();
		public final ArrayList subscribers = new ArrayList<>();
		public final boolean enabled;
		public Application application;

		public SessionConfig() {
			enabled = true;
		}
	}

	public final class Tracker {
	}

	public static final class PendingEvents {
		public final ArrayList events = new ArrayList<>();
	}

	public static final class TrackerBuilder {
		public final SessionConfig config;

		public TrackerBuilder() {
			this.config = new SessionConfig();
		}
	}

	public static final class EventParams {
		public final HashMap<String, Object> map = new HashMap<>();

		public final void putDouble(String key, double value) {
			this.map.put(key, value);
		}

		/**
		 * Unlike the other setters, this one takes the value before the key. All setters share one
		 * map, so a repeated key overwrites the earlier value whatever its type.
		 */
		public final void putInt(int value, String key) {
			this.map.put(key, value);
		}

		public final void putString(String key, String value) {
			this.map.put(key, value);
		}

		public final void putBoolean(String key, boolean value) {
			this.map.put(key, value);
		}
	}
}
