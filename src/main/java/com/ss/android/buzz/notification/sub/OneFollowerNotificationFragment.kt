/*
 * Base fragment for follower notification lists. It reads a "type" argument that becomes the
 * "list_id" request argument, adds follow_source and view_tab event parameters, and creates follow
 * presenters through FollowManager. Marking messages as read is a no-op here.
 */
package com.ss.android.buzz.notification.sub

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.notification.base.NotificationListFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.notification.data.NotificationStore

open class OneFollowerNotificationFragment : NotificationListFragment() {
    private var type: Int = 0

    /**
     * Subclasses may override getMoreArgs, but the shown ones also return this same repository.
     */
    override fun getNotificationStore(): NotificationStore =
        CollectionNotificationRepository

    /**
     * The list id equals the "type" argument, or 0 if onViewCreated has not run or the argument is
     * absent.
     */
    override fun getMoreArgs(): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        put("list_id", type)
    }

    override fun createFollowBinder(view: FollowCozyView): FollowContract.FollowPresenter? {

        mEventParamHelper.putString("follow_source", "notification_one_follower")
        return ClassRegistry.getService(FollowManager::class.java, 245, 2).createFollowPresenter(
            view,
            this,
            eventParamHelper, false
        )
    }

    /**
     * Left empty, so callers of readMsg get no effect from this class or from subclasses that do
     * not override it.
     */
    override fun readMsg() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so that any getMoreArgs call made during the parent's
        // view setup already sees the argument's type.
        arguments?.let {
            type = it.getInt("type")
        }
        eventParamHelper.putString("view_tab", "notification")
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        fun newInstance(type: Int): OneFollowerNotificationFragment =
            OneFollowerNotificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
    }
}
