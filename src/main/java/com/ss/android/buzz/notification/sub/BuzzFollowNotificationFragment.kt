/*
 * A follower-notification list fragment that always asks NotificationRepository for list 500 and
 * runs it with BuzzFollowNotificationPresenter. newInstance packs a list type, a follow-request
 * count and a position tag into the arguments. initPresenter reads the count, and onViewCreated
 * copies the position tag, which createFollowPresenter2 adds to the follow event parameters. Every
 * binder registered with removeItem, including the one for follower notifications, shares that
 * callback to drop cards through the presenter.
 */
package com.ss.android.buzz.notification.sub

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowService
import com.ss.android.buzz.notification.base.provider.NotificationDataProviderImpl
import com.ss.android.buzz.notification.entrance.binder.MoreTypeBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.ActionViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.FollowViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.FollowerNotificationViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.LifecycleViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.ReadMsgViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionAdapter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.NotificationRepository
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.ActionEntity
import com.ss.android.notification.entity.FollowEntity
import com.ss.android.notification.entity.FollowerNotificationEntity
import com.ss.android.notification.entity.LifecycleEntity
import com.ss.android.notification.entity.MoreTypeEntity
import com.ss.android.notification.entity.ReadMsgEntity
import com.ss.android.utils.LiveEventCenter
import java.util.HashMap
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class BuzzFollowNotificationFragment : BuzzNotificationFragment() {

    /**
     * createFollowPresenter2 writes whatever this field holds when it is called. It becomes the
     * "notification_position" argument only once onViewCreated has copied it.
     */
    private var notificationPosition: String = "notification_channel"
    companion object {
        /**
         * The keys written here must match the ones read back in initPresenter and onViewCreated.
         */
        fun newInstance(
            type: Int,
            followRequestCount: Int,
            postion: String,
        ): BuzzFollowNotificationFragment {
            return BuzzFollowNotificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("notification_position", postion)
                    putInt("FollowRequestCount", followRequestCount)
                }
            }
        }
    }

    /**
     * Looks up the presenter when called. If it is not a CollectionNotificationPresenter, nothing
     * is removed.
     */
    private val removeItem: (Int?, Int) -> Unit = { position, id ->
        val presenter = getPresenter() as? CollectionNotificationPresenter
        presenter?.removeItem(position, id)
    }

    override fun createDataSource(): NotificationDataSource = NotificationRepository

    override fun createAdapter(): MultiTypeAdapter = CollectionAdapter()

    /**
     * The list id is fixed at 500 and does not depend on the "type" argument. This is the same id
     * for which the other sub-list fragment handles the current user's own follow changes.
     */
    override fun getMoreArgs() = HashMap<String, Any>().apply {
        put("list_id", 500)
    }

    /**
     * Requires mAdapter to be a CollectionAdapter, as in the other sub-list fragment. The count
     * defaults to 0 when the arguments are missing.
     */
    override fun initPresenter() = (mAdapter as? CollectionAdapter
        ?: throw IllegalStateException()).let {
        val dataSource = createDataSource()
        val dataProvider = NotificationDataProviderImpl(dataSource)
        val followRequestCount = arguments?.getInt("FollowRequestCount") ?: 0
        BuzzFollowNotificationPresenter(it, dataProvider, ::getMoreArgs, followRequestCount, R.string.an0)
    }

    override fun createFollowPresenter2(view: FollowView): FollowContract.FollowContractPresenter {
        // Both tags are set on the shared event parameters before the follow presenter is built.
        mEventParamHelper.put("follow_source", "notification_channel")
        mEventParamHelper.put("notification_position", notificationPosition)
        return ServiceLocator.getService(FollowService::class.java)
            .createPresenter(view, eventParamHelper, 1, false)
    }

    /**
     * No CollectionEntity binder is registered in this list. FollowerNotificationEntity cards get
     * their own binder, which is also given removeItem.
     */
    override fun addMoreType(adapter: MultiTypeAdapter) {
        adapter.register(MoreTypeEntity::class.java, MoreTypeBinder {})
        adapter.register(FollowEntity::class.java, FollowViewBinder())
        adapter.register(ReadMsgEntity::class.java, ReadMsgViewBinder(this, ::readMsg, removeItem))
        adapter.register(LifecycleEntity::class.java, LifecycleViewBinder(this, this, removeItem))
        adapter.register(ActionEntity::class.java, ActionViewBinder())
        adapter.register(FollowerNotificationEntity::class.java, FollowerNotificationViewBinder(this, removeItem))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed. The
        // delivered value is not read.
        LiveEventCenter.getInstance().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Fails if the presenter is not a BuzzFollowNotificationPresenter
                getPresenter() as BuzzFollowNotificationPresenter
            }
        })
        // The observer is attached before the superclass sets up the view.
        super.onViewCreated(view, savedInstanceState)
        // Copied only when the argument exists; otherwise the default tag stays.
        arguments?.getString("notification_position")?.let {
            notificationPosition = it
        }
    }

    /**
     * Only calls the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
