package com.ss.android.uilib.base.page;

/**
 * What a page tells its base class: whether its stay is counted and whether it animates its
 * opening and closing.
 */
public interface PageBehavior {
    /** A boolean extra: the activity is only a trampoline and sets nothing up. */
    String KEY_START_AS_TRAMPOLINE = "start_as_trampoline";

    boolean isStatisticsEnabled();

    boolean isTransitionEnabled();
}
