package com.ss.android.application.app.notify.lockscreen;

/**
 * Told how a horizontal swipe of a SwipeView goes: drag start and end, the page reached, how far
 * the content has moved, and the edge reached.
 */
public interface SwipeListener {
    void onPageSelected(int currentItem);

    void onPageScrolled(float percent);

    void onStartDrag();

    void onEndDrag();

    void onEdgeReached();
}
