/*
 * Checks need only a Context; requests and results need an Activity. A request hands over a
 * PermissionCallback, and onPermissionResult receives the raw arrays plus one overall granted
 * flag.
 */
package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.PermissionCallback;

/** Checks and asks for permissions through the host. */
public interface PermissionDelegate {
    boolean hasPermission(Context context, String permission);

    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onPermissionResult(Activity activity, String[] permissions, int[] grantResults, boolean granted);
}
