/*
 * Lets the first click through, then drops each click that comes less than debounceInterval
 * milliseconds of SystemClock.elapsedRealtime after the last click that passed. A passing click
 * runs down the chain onDebouncedClick, onSingleClick, doClick, onThrottledClick, onSafeClick, so
 * a subclass can override any link, and the later ones then run only if it calls super.
 */
package com.ss.android.uilib;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per interval and drops the clicks that follow it
 * sooner. Subclasses take the click in onDebouncedClick, onSingleClick, doClick, onThrottledClick or
 * onSafeClick.
 */
public class DebouncedClickListener implements View.OnClickListener {
    public static final long DEFAULT_INTERVAL = 500L;
    public static final long DEFAULT_CLICK_INTERVAL = DEFAULT_INTERVAL;
    public static final long DEFAULT_DEBOUNCING_INTERVAL = DEFAULT_INTERVAL;
    public static final long defaultInterval = DEFAULT_INTERVAL;
    public static final long interval = DEFAULT_INTERVAL;
    public static final long ONE_SECOND_MILLIS = 1000L;

    private final long debounceInterval;
    /**
     * Long.MIN_VALUE marks that no click has passed yet, so the first click is never dropped.
     */
    private long lastClickTime = Long.MIN_VALUE;

    public DebouncedClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncedClickListener(long interval) {
        debounceInterval = interval;
    }

    public DebouncedClickListener(int interval) {
        this((long) interval);
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With a 500 ms interval and clicks at 1000, 1300 and 1600 ms, the click at 1300 is
        // dropped (300 < 500) and the one at 1600 passes (600). A dropped click never moves
        // lastClickTime.
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < debounceInterval) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        doClick(v);
    }

    public void doClick(View v) {
        onThrottledClick(v);
    }

    public void onThrottledClick(View v) {
        onSafeClick(v);
    }

    public void onSafeClick(View v) {
    }
}
