package com.bytedance.ug.sdk.luckycat.impl.manager;

import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;

/**
 * Whether the user has joined the reward tasks, which they have once the task page has loaded.
 */
public final class LuckyCatActiveStatusManager {
    private static final LuckyCatActiveStatusManager INSTANCE = new LuckyCatActiveStatusManager();

    public static LuckyCatActiveStatusManager inst() {
        return INSTANCE;
    }

    public boolean isActive() {
        return LuckyCatUtils.hasEnteredPage();
    }
}
