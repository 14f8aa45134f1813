package com.ss.android.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The notification tab of the main screen. */
interface NotificationService {
    fun createTabViewModel(activity: FragmentActivity): NotificationTabViewModel?

    fun createNotificationFragment(tab: String?, source: String?): Fragment?
}
