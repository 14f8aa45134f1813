/*
 * A diff callback over BaseNotificationItem lists that adds only a no-argument constructor, so all
 * of its comparison behavior comes from DiffCallbackBase.
 */
package com.ss.android.buzz.notification;

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase;
import com.ss.android.notification.entity.BaseNotificationItem;

public final class NotificationListAdapter extends DiffCallbackBase<BaseNotificationItem> {
    public NotificationListAdapter() {
        super();
    }
}
