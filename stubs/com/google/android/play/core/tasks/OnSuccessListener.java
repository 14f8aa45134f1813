// Stand-in for Google's Play Core library (not served; no store here): told of a task's result.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
