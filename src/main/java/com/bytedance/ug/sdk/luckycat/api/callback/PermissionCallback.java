package com.bytedance.ug.sdk.luckycat.api.callback;

/** Told whether the permissions that LuckyCat asked for were granted. */
public interface PermissionCallback {
}
