package com.ss.android.application.app.notify.lockscreen;

/**
 * Told of a vertical fling or drag on a SwipeView: whether it was fast, its direction and its
 * distance.
 */
public interface SwipeVerticalListener {
    void onVerticalFling(boolean fast, boolean upward, float deltaY, boolean cancelled);

    void onVerticalDrag(boolean dragging, float deltaY, boolean cancelled);
}
