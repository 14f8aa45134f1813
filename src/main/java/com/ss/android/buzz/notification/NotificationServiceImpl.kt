package com.ss.android.buzz.notification

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.notification.NotificationController
import com.ss.android.notification.NotificationService
import com.ss.android.notification.NotificationTabFactory
import com.ss.android.notification.NotificationTabViewModel

/**
 * The main screen's notification tab, made by the bound NotificationTabFactory; tab is the list
 * type as text. Without a factory there is no model and no fragment.
 */
@ServiceBinding(NotificationService::class)
class NotificationServiceImpl : NotificationService {
    private val factory: NotificationTabFactory?
        get() = ClassRegistry.getOrNull(NotificationTabFactory::class.java)

    override fun createTabViewModel(activity: FragmentActivity): NotificationTabViewModel? =
        factory?.createModel(activity)

    override fun createNotificationFragment(tab: String?, source: String?): Fragment? =
        factory?.createFragment(tab?.toIntOrNull(), source)

    override fun getController(activity: FragmentActivity): NotificationController =
        ViewModelProvider(activity)[NotificationPageModel::class.java].apply {
            if (tabModel == null) tabModel = createTabViewModel(activity)
        }
}
