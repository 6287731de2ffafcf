// Stand-in for Google Play services Tasks: a small working Task that completes once, runs its listeners then.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
