package com.ss.android.buzz.notification

import com.ss.android.notification.entity.NotificationRecommendFriendsMappedModel

/** The last users recommended to follow on the notification list, kept for the list's next loads. */
object NotificationDataCache {
    @Volatile
    private var cachedData: NotificationRecommendFriendsMappedModel? = null

    fun getCachedData(): NotificationRecommendFriendsMappedModel? = cachedData

    fun setCachedData(data: NotificationRecommendFriendsMappedModel?) {
        cachedData = data
    }
}
