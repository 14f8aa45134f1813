package com.ss.android.notification.entity

/**
 * A row of the notification list that leads to the new followers or follow requests.
 */
class NotificationEventItem(private val bean: NewFollowersBean) : BaseNotificationItem() {
    fun getBean(): NewFollowersBean = bean
}
