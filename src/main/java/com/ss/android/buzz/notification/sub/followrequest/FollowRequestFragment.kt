/*
 * Lists incoming follow requests as list id 6, with binders for request items, time tags and
 * placeholders, and no follow button. Accept and decline taps from UserNotificationBinder go to
 * respondToRequest. That method checks context and network, sends the answer through
 * FollowRequestAckHelper and awaits it. On success it removes the item through
 * ShowPlaceHolderTextPresenter; on failure it shows a toast.
 */
package com.ss.android.buzz.notification.sub.followrequest

import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.notification.base.repository.RemoteNotificationSource
import com.ss.android.buzz.notification.base.ui.binder.UserNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeTagBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterConfig
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.buzz.notification.sub.OneFollowerNotificationFragment
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.notification.data.NotificationStore
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.NotificationIdItem
import com.ss.android.notification.entity.PlaceHolderInfo
import com.ss.android.notification.entity.TimeFlagItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

class FollowRequestFragment : OneFollowerNotificationFragment() {
    override fun getNotificationStore(): NotificationStore =
        CollectionNotificationRepository

    override fun createAdapter(): MultiTypeAdapter = CollectionPresenterConfig()

    override fun getMoreArgs(): HashMap<String, Any> = hashMapOf<String, Any>().apply {
        put("list_id", FOLLOW_REQUEST_ID)
    }

    override fun createPresenter(): BaseNotificationPresenter<BaseNotificationItem> {
        // The cast matches what createAdapter returns; if getAdapter yields another adapter type,
        // an IllegalStateException is thrown.
        val presenterConfig = getAdapter() as? CollectionPresenterConfig ?: throw IllegalStateException()

        return ShowPlaceHolderTextPresenter(
            presenterConfig, RemoteNotificationSource<BaseNotificationItem>(getNotificationStore()),
            this@FollowRequestFragment::getMoreArgs
        )
    }

    /**
     * Returning null gives request items no follow presenter, because accepting or declining
     * replaces following on this screen.
     */
    override fun createFollowBinder(view: FollowCozyView): FollowContract.FollowPresenter? {
        return null
    }

    override fun onAdapterReady(adapter: MultiTypeAdapter) {
        // The binder calls back with the user's choice, the item and its adapter position, which
        // respondToRequest needs to remove the right row.
        adapter.register(
            NotificationIdItem::class.java, UserNotificationBinder(this) {
                    isAgree: Boolean,
                    item: NotificationIdItem,
                    position: Int, ->
                respondToRequest(item, isAgree, position)
            })
        adapter.register(TimeFlagItem::class.java, TimeTagBinder())
        adapter.register(PlaceHolderInfo::class.java, PlaceHolderBinder())
    }

    private fun respondToRequest(
        item: NotificationIdItem,
        isAgree: Boolean,
        position: Int
    ) {
        // Runs on the main dispatcher because toasts and list updates touch the UI; the network
        // call itself moves to the IO dispatcher inside the helper.
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            // Stops if the fragment has no context, for example when it is already detached.
            val context = this@FollowRequestFragment.context ?: return@launch
            // When offline, a toast is shown and no request is sent.
            if (!CoreUtils.networkUtils.isNetworkAvailable()) {
                ToastUtils.showMessage(
                    context.getString(R.string.bc8),
                    1
                )
                return@launch
            }
            // A request without user info or user id is dropped without any message.
            val userInfoBean = item.notificationBean3.userInfo ?: return@launch
            val toId = userInfoBean.userId ?: return@launch
            val result = FollowRequestAckHelper.requestPermissionAck(isAgree, toId).await()
            // Both successful outcomes, agree or decline, remove the row and clear its time tags.
            // Failures show a different toast for agreeing and for declining, and they leave the
            // row in place so the user can try again.
            if (isAgree && result) {
                (presenter as? ShowPlaceHolderTextPresenter)?.removeItemAndClearTimeTags(
                    item.notificationBean3.id,
                    position
                )
            } else if (isAgree && !result) {
                ToastUtils.showMessage(R.string.t2, 0)
            } else if (!isAgree && result) {
                (presenter as? ShowPlaceHolderTextPresenter)?.removeItemAndClearTimeTags(
                    item.notificationBean3.id,
                    position
                )
            } else {
                ToastUtils.showMessage(R.string.a8m, 0)
            }
        }
    }

    companion object {
        private const val FOLLOW_REQUEST_ID: Int = 6

    }
}
