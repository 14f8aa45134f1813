package com.bytedance.bytewebview;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A view that holds an InnerWebView and sees its drawing, touches and scrolls first. A method that
 * returns true has consumed the event, and the web view skips its own handling.
 */
public interface ParentWebContainer {
    default void onWebDraw(Canvas canvas) {
    }

    default boolean onWebDispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    default boolean onWebInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    default boolean onWebTouchEvent(MotionEvent ev) {
        return false;
    }

    default boolean onWebOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                      int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }

    default void onWebOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    }

    default void onWebScrollChanged(int l, int t, int oldl, int oldt) {
    }
}
