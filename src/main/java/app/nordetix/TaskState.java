/*
 * Reports whether a task is running; NordeTixTask answers from its AsyncTask status.
 */
package app.nordetix;

public interface TaskState {
    boolean isRunning();
}
