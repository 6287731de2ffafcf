// Stand-in for Google Play services Tasks: a small working Task that completes once, runs its listeners then.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
