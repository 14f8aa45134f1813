/*
 * Base list row with an optional id and bean, plus read, hidden and sortOrder state.
 */
package com.ss.android.notification.entity

open class BaseNotificationItem(
    val id: Long? = null,
    val notificationBean: NotificationBean? = null
) {
    var read: Boolean = false
    var hidden: Boolean = false
    var sortOrder: Long = -1
}
