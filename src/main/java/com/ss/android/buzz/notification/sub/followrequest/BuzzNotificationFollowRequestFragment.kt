/*
 * Shows the follow-request list, always querying with list_id 6 and using
 * CollectionNotificationAdapter with ShowPlaceHolderTextPresenter. addMoreType registers binders
 * for request rows, placeholders and the footer. Accepting or rejecting a request flows from the
 * MoreTypeBinder callback into handleUserAction, which checks the network, sends the
 * acknowledgement and awaits it. On success it removes the row, and on failure it shows a toast.
 * createFollowPresenter returns null here, so this list gets no follow presenter from that
 * overload.
 */
package com.ss.android.buzz.notification.sub.followrequest

import android.view.View
import android.widget.Toast
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.notification.base.datasource.NotificationDataSourceImpl
import com.ss.android.buzz.notification.base.ui.binder.MoreTypeBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.FooterBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationAdapter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.buzz.notification.sub.BuzzNotificationFragment
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.FollowRequestNotification
import com.ss.android.notification.entity.FooterItem
import com.ss.android.notification.entity.NotificationEntity
import com.ss.android.notification.entity.PlaceHolderItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.uilib.toast.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class BuzzNotificationFollowRequestFragment : BuzzNotificationFragment() {

    /**
     * Per-view cache for findFollowCachedView, separate from the parent's cache and cleared in
     * this class's onDestroyView.
     */
    private var followViewCache: HashMap<Int, View?>? = null

    override fun createDataSource(): NotificationDataSource {
        return CollectionNotificationRepository
    }

    override fun createFollowPresenter(view: FollowView): FollowContract.FollowContractPresenter? {
        return null
    }

    override fun getMoreArgs(): HashMap<String, Any> {
        return hashMapOf<String, Any>("list_id" to 6) // 6为消息管理中的关注请求id
    }

    /**
     * initPresenter casts this adapter, so it must remain a CollectionNotificationAdapter.
     */
    override fun createAdapter(): MultiTypeAdapter {
        return CollectionNotificationAdapter()
    }

    /**
     * Throws IllegalStateException unless mAdapter is already the CollectionNotificationAdapter
     * from createAdapter. getMoreArgs is passed as a function reference, so each call the
     * presenter makes to it yields list_id 6.
     */
    override fun initPresenter(): BaseNotificationPresenter<NotificationEntity> {
        return (mAdapter as? CollectionNotificationAdapter)?.let {
            ShowPlaceHolderTextPresenter(
                    it,
                    NotificationDataSourceImpl(createDataSource()),
                    this::getMoreArgs
            )
        } ?: throw IllegalStateException()
    }

    override fun addMoreType(adapter: MultiTypeAdapter) {
        // The binder's callback passes whether the action was an accept, the row's item, and its
        // position on to handleUserAction.
        adapter.register(
                FollowRequestNotification::class.java,
                MoreTypeBinder(this) { isAgree: Boolean, item: FollowRequestNotification, position: Int ->
                    handleUserAction(item, isAgree, position)
                })
        adapter.register(PlaceHolderItem::class.java, PlaceHolderBinder())
        adapter.register(FooterItem::class.java, FooterBinder())

    }

    private fun handleUserAction(item: FollowRequestNotification, isAgree: Boolean, position: Int) {
        // Runs in a new CoroutineScope on the main dispatcher; if context is null, nothing
        // happens.
        CoroutineScope(ThreadPoolHelper.mainDispatcher()).launch {
            context?.let {
                // When offline, a long toast is shown and no request is sent.
                if (!NetworkUtils.isNetworkAvailable(it)) {
                    Toaster.show(it.getString(R.string.network_unavailable), Toast.LENGTH_LONG)
                    return@launch
                }
                // Without a user id the action is dropped with no feedback.
                val userId = item.bean.userInfo?.userId ?: return@launch
                val deferred = FollowRequestAckHelper.requestPermissionAck(isAgree, userId)
                // Suspends until the acknowledgement result arrives, without blocking the main
                // thread.
                val isSuccess = deferred.await()
                // The row is found again by identity after the await, because the list may have
                // changed while waiting. For example, if an earlier row was removed, the item
                // moves from index 3 to 2. A result of -1 means the item is gone, and nothing is
                // removed.
                val currentPosition = mAdapter.items.indexOfFirst { row -> row === item }

                // On success, accepting and rejecting both drop the row where the item now sits. On failure,
                // a short toast matching the action is shown and the row is left as it was.
                if (isAgree && isSuccess)
                    (presenter as? ShowPlaceHolderTextPresenter)?.takeIf { currentPosition >= 0 }?.removeItemAndClearUselessTimeTag(null, currentPosition)
                else if (isAgree && !isSuccess)
                    Toaster.show(R.string.follow_request_accept_failed, Toast.LENGTH_SHORT)
                else if (!isAgree && isSuccess)
                    (presenter as? ShowPlaceHolderTextPresenter)?.takeIf { currentPosition >= 0 }?.removeItemAndClearUselessTimeTag(null, currentPosition)
                else
                    Toaster.show(R.string.follow_request_reject_failed, Toast.LENGTH_SHORT)
            }
        }
    }

    private fun clearFollowViewCache() {
        followViewCache?.clear()
    }

    /**
     * Lookups that find nothing are not cached; entries stay until onDestroyView clears them.
     */
    private fun findFollowCachedView(viewId: Int): View? {
        if (followViewCache == null) {
            followViewCache = hashMapOf()
        }
        var cacheView = followViewCache?.get(viewId)
        if (cacheView == null) {
            cacheView = view?.findViewById(viewId) ?: return null
            followViewCache?.put(viewId, cacheView)
        }
        return cacheView
    }

    override fun onDestroyView() {
        // The parent's cleanup, including unsubscribing from follow updates, runs before this
        // class's cache is cleared.
        super.onDestroyView()
        clearFollowViewCache()
    }
}
