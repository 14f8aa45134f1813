// Stand-in for Google's Play Core library (not served; no store here): told of a task's failure.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
