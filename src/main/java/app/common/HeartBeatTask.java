/*
 * Timer task that, on each run, logs and sends a process_heart_beat analytics event carrying the
 * manager's current count, then increments it. Starting from the manager's initial 0, successive
 * events carry 0, 1, 2 and so on.
 */
package app.common;

import java.util.TimerTask;

import app.analytics.AnalyticsManager;

public final class HeartBeatTask extends TimerTask {

	public final HeartBeatManager manager;

	public HeartBeatTask(HeartBeatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		HeartBeatManager.LOG.debug("==> Send EVENT_PROCESS_HEART_BEAT, count: " + manager.count);
		final AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
		final AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
		params.putInt(manager.count, "count");
		analyticsManager.sendEvent("process_heart_beat", params.map);
		manager.count++;
	}
}
