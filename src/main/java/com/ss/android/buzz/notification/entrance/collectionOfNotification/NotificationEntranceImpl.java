/*
 * Registers, through ServiceBinding, a NotificationEntranceService whose isEnabled answer is
 * passed on unchanged from the shared NotificationConfigReader held in delegate.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.notification.NotificationEntranceService;

@ServiceBinding(NotificationEntranceService.class)
public final class NotificationEntranceImpl implements NotificationEntranceService {

    public final NotificationConfigReader delegate = NotificationConfigReader.INSTANCE;

    @Override
    public boolean isEnabled() {
        return this.delegate.isFeatureEnabled();
    }
}
