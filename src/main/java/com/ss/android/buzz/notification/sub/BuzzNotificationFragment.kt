/*
 * A notification list fragment that loads its rows from CollectionNotificationRepository, filtered
 * by a list id passed in through the "type" argument. It subscribes to follow-state changes once
 * its view exists and unsubscribes in onDestroyView. On each change it flips isFollowing on the
 * matching rows and redraws them. Both follow-presenter factories tag events with follow_source
 * before delegating.
 */
package com.ss.android.buzz.notification.sub

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.business.follow.state.subscription.SubscriptionManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.listener.FollowStateListener
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.follow.FollowService
import com.ss.android.buzz.notification.base.DefaultNotificationFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.follow.view.base.FollowContract as FollowContract2
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.NotificationItem
import me.drakeet.multitype.MultiTypeAdapter

open class BuzzNotificationFragment : DefaultNotificationFragment(), FollowStateListener {

    /**
     * Views found by findCachedView103, keyed by view id; the map is created on first lookup and
     * emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {
        /**
         * Stores listId under the "type" key, which onViewCreated reads back into listId.
         */
        fun newInstance(listId: Int): BuzzNotificationFragment {
            val fragment = BuzzNotificationFragment()
            val bundle = Bundle()
            bundle.putInt("type", listId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * List id from the "type" argument; it stays 0 without arguments. The value 500 makes
     * updateFollowState also accept changes for the signed-in user's own id.
     */
    private var listId = 0

    override fun createDataSource(): NotificationDataSource {
        return CollectionNotificationRepository
    }

    override fun createFollowPresenter(view: FollowView): FollowContract.FollowContractPresenter? {
        // follow_source is set on the event params before the presenter is created, so the
        // presenter gets a helper that already carries it.
        mEventParamHelper.addParam("follow_source", "notification_one_follower")
        return ServiceLocator.get(FollowService::class.java).createPresenter(
                view as FollowContract.FollowContractView,
                eventParamHelper,
                1,
                false
        )
    }

    /** The follow-back button of the rows, which the list's binder hands over as a FollowCozyView. */
    override fun createFollowPresenter(followView: FollowCozyView): FollowContract2.FollowPresenter? {
        mEventParamHelper.addParam("follow_source", "notification_one_follower")
        return ClassRegistry.require(FollowManager::class.java).createFollowPresenter(followView, this, eventParamHelper, false)
    }

    override fun getMoreArgs(): HashMap<String, Any> {
        return hashMapOf<String, Any>("list_id" to listId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read first, so listId is set before the base view setup runs and before
        // the follow-state subscription starts.
        arguments?.let {
            listId = it.getInt("type")
        }
        eventParamHelper.addParam("view_tab", "notification")
        super.onViewCreated(view, savedInstanceState)

        // Paired with unsubscribe in onDestroyView, so follow changes are only delivered while the
        // view exists.
        SubscriptionManager.getInstance().register(this)
    }

    override fun updateFollowState(followId: Long, state: Boolean) {
        // Changes for the signed-in user's own id are ignored except in list 500. Otherwise each
        // NotificationItem whose user id equals followId has isFollowing set to state and its row
        // redrawn. For example, followId 42 with two rows for user 42 updates both.
        if (followId != AccountUtils.getUserId() || this.listId == 500) {
            if (mAdapter is MultiTypeAdapter) {
                val items = mAdapter.items
                items.forEach {
                    val index = mAdapter.items.indexOf(it)
                    if (it is NotificationItem && it.notificationBean?.user?.userId != null) {
                        if (followId == it.notificationBean?.user?.userId) {
                            it.notificationBean?.user?.isFollowing = state
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    override fun readMsg() {
    }

    private fun clearViewCache103() {
        viewCache?.clear()
    }

    private fun findCachedView103(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A view that is not found is not cached, so later calls search the hierarchy again.
        var cacheView = viewCache?.get(viewId)
        if (cacheView == null) {
            cacheView = view?.findViewById(viewId) ?: return null
            viewCache?.put(viewId, cacheView)
        }
        return cacheView
    }

    override fun onDestroyView() {
        SubscriptionManager.getInstance().unsubscribe(this)
        super.onDestroyView()
        clearViewCache103()
    }
}
