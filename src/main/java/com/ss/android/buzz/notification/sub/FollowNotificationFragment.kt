/*
 * Shows a notification list of new followers, reusing the one-follower fragment's screen but with
 * a fixed list id, a collection adapter and a presenter that also receives a follow-request count
 * and a string resource. The factory stores type, entry position and request count in the
 * arguments; onViewCreated copies the position into a field that later feeds the analytics
 * parameters set when a follow button is bound. The adapter registers one binder per item class,
 * and the binders for notification entries and groups share one removal callback that forwards to
 * the presenter when it is a CollectionNotificationPresenter.
 */
package com.ss.android.buzz.notification.sub

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.notification.base.repository.RemoteNotificationSource
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.CollectionOfficialItemBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeTagBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterConfig
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.buzz.notification.entrance.view.HeaderBinder
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.notification.data.NotificationStore
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.HeaderItem
import com.ss.android.notification.entity.NotificationEntry
import com.ss.android.notification.entity.NotificationGroupItem
import com.ss.android.notification.entity.PlaceHolderInfo
import com.ss.android.notification.entity.TimeFlagItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class FollowNotificationFragment : OneFollowerNotificationFragment() {

    /**
     * Holds the default until onViewCreated finds a "notification_position" argument, so a follow
     * binder created before that reports this default.
     */
    private var notificationPosition: String = "notification_channel"
    override fun getNotificationStore(): NotificationStore =
        CollectionNotificationRepository

    override fun createAdapter(): MultiTypeAdapter = CollectionPresenterConfig()

    /**
     * Always sends the fixed LIST_ID of 500, not the "type" argument the parent would send, so the
     * type passed to newInstance does not reach the request arguments built here.
     */
    override fun getMoreArgs(): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        put("list_id", LIST_ID)
    }

    override fun createPresenter(): BaseNotificationPresenter<BaseNotificationItem> {
        // createAdapter returns a CollectionPresenterConfig, so the cast only fails if getAdapter
        // yields some other adapter; then the presenter cannot be built and an
        // IllegalStateException is thrown. A missing arguments bundle or a missing count key both
        // give a request count of 0.
        val presenterConfig = getAdapter() as? CollectionPresenterConfig ?: throw IllegalStateException()

        return BuzzFollowNotificationPresenter(
            presenterConfig, RemoteNotificationSource<BaseNotificationItem>(getNotificationStore()),
            this@FollowNotificationFragment::getMoreArgs,
            arguments?.getInt(FOLLOW_REQUEST_COUNT) ?: 0,
            R.string.aye
        )
    }

    override fun createFollowBinder(view: FollowCozyView): FollowContract.FollowPresenter? {
        mEventParamHelper.putString("follow_source", "notification_channel")
        mEventParamHelper.putString("notification_position", this.notificationPosition)
        // Records 1 when the account service reports a logged-in user and 0 otherwise.
        mEventParamHelper.putInt(
            "login_status",
            if (ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) 1 else 0
        )
        mEventParamHelper.putString("enter_from", "new_followers")
        mEventParamHelper.putString("follow_icon_type", "follow")
        // The event parameters set just above must already be in place before the follow presenter
        // is created with eventParamHelper.
        return ClassRegistry.getService(FollowManager::class.java, 245, 2).createFollowPresenter(
            view,
            this,
            eventParamHelper, false
        )
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        adapter.register(
            HeaderItem::class.java, HeaderBinder {
            })
        adapter.register(TimeFlagItem::class.java, TimeTagBinder())
        // Entries and groups share presenterCallback, so a removal from either binder goes through
        // the same presenter method.
        adapter.register(
            NotificationEntry::class.java,
            CollectionOfficialItemBinder(this, read = ::readMsg, removeItem = presenterCallback)
        )
        adapter.register(
            NotificationGroupItem::class.java,
            NotificationBinder(
                this, this, removeItem = presenterCallback
            )
        )
        adapter.register(PlaceHolderInfo::class.java, PlaceHolderBinder())
    }

    /**
     * Does nothing if the presenter is not a CollectionNotificationPresenter. Otherwise it passes
     * the notification id, which may be null, and the adapter position to
     * removeItemAndClearTimeTags.
     */
    private val presenterCallback: (notificationBeanId: Int?, position: Int) -> Unit =
        { notificationBeanId: Int?, position: Int ->
            (presenter as? CollectionNotificationPresenter)?.removeItemAndClearTimeTags(
                notificationBeanId,
                position
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the parent's setup, so the parent's work uses the default position. A missing
        // argument leaves the default in place.
        arguments?.getString("notification_position")?.let { notificationPosition = it }
    }

    companion object {
        private const val LIST_ID: Int = 500
        private const val FOLLOW_REQUEST_COUNT = "FollowRequestCount"
        /**
         * Stores the type under "type", which the parent reads, and stores the position and follow
         * request count under the keys this class reads back.
         */
        fun newInstance(type: Int, followRequestCount: Int, postion: String): FollowNotificationFragment =
            FollowNotificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("notification_position", postion)
                    putInt(FOLLOW_REQUEST_COUNT, followRequestCount)
                }
            }
    }
}
