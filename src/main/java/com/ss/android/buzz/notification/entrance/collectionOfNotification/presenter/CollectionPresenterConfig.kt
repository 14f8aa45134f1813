/*
 * Multi-type adapter that also carries an optional notification extra config, which is null by
 * default.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter

import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.notification.entity.NotificationExtraConfig

class CollectionPresenterConfig(
    val notificationData: NotificationExtraConfig? = null,
) : SafeMultiTypeAdapter()
