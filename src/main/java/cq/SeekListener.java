/*
 * Callbacks for tracking start, each progress change, and tracking end.
 */
package cq;

public interface SeekListener {
    void onStartTracking();

    void onProgressChange(float progress);

    void onStopTracking();
}
