// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): results are set at once, listeners run on the thread that completes the task.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
