package com.ss.android.framework.permission;

import java.util.List;

/**
 * Receives the outcome of a runtime permission request: onGranted when every permission asked
 * for was given, onDenied otherwise, with or without the refused ones.
 */
public interface PermissionCallback {

    void onGranted();

    default void onDenied(List<String> permissions) {
        onDenied();
    }

    default void onDenied() {
    }
}
