/*
 * Hosts one notification list as a child fragment and forwards tab changes to it. onCreateView
 * inflates the layout that holds the child container, and onViewCreated then resolves the
 * notification source and adds the child fragment. The source is taken from saved state, then the
 * arguments, then the default, and is copied into the child's arguments. When an activity is
 * attached, a NotificationManager is fetched from the ServiceLocator.
 */
package com.ss.android.buzz.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.BuzzCollectionNotificationFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.CollectionNotificationEvent
import com.ss.android.buzz.tab.BuzzTabIndicate
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.NotificationManager
import com.ss.android.notification.NotificationService
import com.ss.android.notification.entity.ListType
import world.social.group.video.share.R

class BuzzNotificationTabFragment(val listType: Int? = null): BuzzAbsFragment(), BuzzTabIndicate
{
    override fun onNotificationTabChanged(tabIndex: Int) {
        // The child is found by its tag. If it is missing, or is not a BuzzTabIndicate, the tab
        // change is dropped.
        val fragment = childFragmentManager.findFragmentByTag(NOTIFICATION_FRAGMENT_TAG)
        if (fragment != null && fragment is BuzzTabIndicate) {
            fragment.onNotificationTabChanged(tabIndex)
        }
    }

    companion object{
        private const val NOTIFICATION_FRAGMENT_TAG = "notification_fragment_tag"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val service = ServiceLocator.get(NotificationService::class.java)
            notificationManager = service.getNotificationManager(it)
        }
        // Saved state wins over arguments. If the chosen bundle lacks the key, the arguments are
        // read again, and the default is used last.
        val bundle: Bundle? = savedInstanceState ?: arguments
        notificationSource = bundle?.getString(
            "notification_source"
        ) ?: arguments?.getString("notification_source") ?: CollectionNotificationEvent.Reporter.Source.defaultSource()
        // On a restore, the child fragment manager brings the child back itself, so the child is
        // only added on first creation. The tag lookup also stops a second copy from being added.
        if (savedInstanceState == null) {
            val find = childFragmentManager.findFragmentByTag(NOTIFICATION_FRAGMENT_TAG)
            if (find == null) {
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.notification_fragment_container,
                        BuzzCollectionNotificationFragment(ListType.fromValue(this.listType).value).apply {
                            val args = Bundle()
                            args.putString(
                                "notification_source",
                                notificationSource
                            )
                            this.arguments = args
                        },
                        NOTIFICATION_FRAGMENT_TAG
                    )
                    .commit()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This layout must contain notification_fragment_container, because onViewCreated adds the
        // child into it.
        return inflater.inflate(R.layout.pm, container, false)
    }

    override fun addEventParams(helper: EventParamHelper) {
    }

    // This stays null if the fragment has no activity when onViewCreated runs.
    var notificationManager: NotificationManager? = null
    var tabIndex: Int = -1
    var notificationSource: String =
        CollectionNotificationEvent.Reporter.Source.defaultSource()
}
