package com.ss.android.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Makes the notification tab of the main screen: the model of its unread count, and the fragment
 * that shows the list of type listType.
 */
interface NotificationTabFactory {
    fun createModel(activity: FragmentActivity): NotificationTabModel

    fun createFragment(listType: Int?, tag: String?): Fragment
}

/** The factory's name for the tab's unread-count model. */
typealias NotificationTabModel = NotificationTabViewModel
