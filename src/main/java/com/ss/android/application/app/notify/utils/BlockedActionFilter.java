package com.ss.android.application.app.notify.utils;

import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class BlockedActionFilter {

    /**
     * Must be filled before receivers are registered, because actions are filtered only when each
     * filter is built.
     */
    public static Set<String> blockedActions = new HashSet<>();

    /**
     * check Action is or isn't in blocked list
     *
     * @param action action string
     * @return true if the action is in blocked list
     */
    public static boolean isBlockedAction(String action) {
        // Null or empty actions are never treated as blocked.
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        return blockedActions.contains(action);
    }

    /**
     * add action to filter when it isn't in blocked list
     *
     * @param filter intent filter
     * @param action action string
     */
    public static void addActionIfAllowed(IntentFilter filter, String action) {
        if (filter == null) {
            return;
        }
        if (isBlockedAction(action)) {
            return;
        }
        filter.addAction(action);
    }

}
