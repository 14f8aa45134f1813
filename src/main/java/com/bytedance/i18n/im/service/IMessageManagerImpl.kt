package com.bytedance.i18n.im.service

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter

/** Logs each showing of the conversation entrance, with the page that shows it. */
@ServiceBinding(IMessageManager::class)
class IMessageManagerImpl : IMessageManager {
    override fun enable(shown: Boolean, position: String) {
        sendEvent(NotificationEventReporter.ImEntranceShowEvent(position, if (shown) 1 else 0, 1))
    }
}
