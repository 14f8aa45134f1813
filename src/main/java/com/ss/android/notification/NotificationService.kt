package com.ss.android.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The notification tab of the main screen. */
interface NotificationService {
    fun createTabViewModel(activity: FragmentActivity): NotificationTabViewModel?

    fun createNotificationFragment(tab: String?, source: String?): Fragment?

    /** The notification page's controller of this activity, the same one on each call. */
    fun getController(activity: FragmentActivity): NotificationController

    fun getNotificationManager(activity: FragmentActivity): NotificationManager = getController(activity)
}
