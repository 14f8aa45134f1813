package com.ss.android.notification.entity

/**
 * The tag over a group of notifications of one type; its id is the type.
 */
class TimeFlagItem(val text: String?, id: Long?) : BaseNotificationItem(id)
