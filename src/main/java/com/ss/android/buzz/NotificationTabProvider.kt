/*
 * Provides the notification tab through the NotificationTabFactory binding: the model comes from
 * the activity's ViewModel store, and the fragment is built from the list type.
 */
package com.ss.android.buzz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.notification.BuzzNotificationTabFragment as NotificationTabFragment
import com.ss.android.buzz.notification.NotificationTabViewModel
import com.ss.android.notification.NotificationTabFactory
import com.ss.android.notification.NotificationTabModel

@ServiceBinding(NotificationTabFactory::class)
class NotificationTabProvider : NotificationTabFactory {
    /**
     * Scoped to the activity, so repeated calls with the same activity return the same
     * NotificationTabViewModel instance.
     */
    override fun createModel(activity: FragmentActivity): NotificationTabModel =
        ViewModelProvider(activity)[NotificationTabViewModel::class.java]

    /**
     * The tag argument is not used; only listType reaches the fragment.
     */
    override fun createFragment(
        listType: Int?,
        tag: String?
    ): Fragment = NotificationTabFragment(listType)
}
