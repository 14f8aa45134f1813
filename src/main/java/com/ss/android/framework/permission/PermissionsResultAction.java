package com.ss.android.framework.permission;

import java.util.List;

/**
 * Receives the outcome of a runtime permission request: onGranted when every permission asked
 * for was given, onDenied with the refused ones otherwise.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    /** Called with every refused permission; by default reports the first one. */
    public void onDenied(List<String> permissions) {
        onDenied(permissions == null || permissions.isEmpty() ? null : permissions.get(0));
    }

    public void onDenied(String permission) {
    }
}
