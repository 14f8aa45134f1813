package com.ss.android.buzz.settings;

/**
 * Fallback NotificationCenterConfig; each call builds a new instance.
 */
public final class NotificationCenterConfigProvider {
    // create default value
    public com.ss.android.notification.config.NotificationCenterConfig create() {
       return new com.ss.android.notification.config.NotificationCenterConfig();
    }
}
