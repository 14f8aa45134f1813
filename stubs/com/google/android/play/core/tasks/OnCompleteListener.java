// Stand-in for Google's Play Core library (not served; no store here): told when a task is done.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
