package com.ss.android.buzz.settings;

/**
 * Fallback NotificationCenterConfig; each call builds a new instance.
 */
public final class NotificationCenterConfigDefaults {
    // create default value
    public com.ss.android.notification.config.NotificationCenterConfig createDefault() {
       return new com.ss.android.notification.config.NotificationCenterConfig(null, null, null, null, null, null, null, null, 255, null);
    }
}
