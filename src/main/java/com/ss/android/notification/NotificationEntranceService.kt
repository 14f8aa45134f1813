package com.ss.android.notification

/** Whether the notification entrance is shown. */
interface NotificationEntranceService {
    fun isEnabled(): Boolean
}
