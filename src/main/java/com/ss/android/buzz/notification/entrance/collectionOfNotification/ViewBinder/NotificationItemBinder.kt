/*
 * Binds notification rows in a RecyclerView list and drives, through NotificationViewHolder, a
 * fading highlight on items whose read flag is set and hidden flag is clear. Full binds start or
 * end that highlight. Partial binds pass Bundle payload keys to overridable hooks. Recycling a row
 * mid-animation saves the elapsed time on the item. Subclasses can also show a one-time guide
 * bubble, and an action dialog whose delete entry leads to a confirmation, a background delete
 * request and, on success, the removeItem callback.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.app.FontIconProvider
import com.ss.android.buzz.notification.base.ui.binder.BinderToast
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ActionDialogAdapter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.GuideBubbleController
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.framework.page.PageUtils
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * bubbleEnabled gates all highlight handling in binding and recycling. removeItem receives the
 * bean's notificationType and the adapter position captured when the action dialog was opened.
 */
abstract class NotificationItemBinder<T : BaseNotificationItem, VH : NotificationViewHolder>(private var bubbleEnabled: Boolean,
                                                                                             private val removeItem: (Int?, Int) -> Unit) : ItemViewBinder<T, VH>() {

    companion object {

        /**
         * Bundle keys read by the payload overload of onBindViewHolder; any other key in the
         * bundle is ignored.
         */
        const val THUMB_URL = "thumb_url"

        const val CREATE_TIME = "create_time"

        const val UNREAD_COUNT = "unread_count"

        const val PREF_BUBBLE_SP = "notification_bubble_sp"

        private const val PREF_BUBBLE_SP_KEY = "has_shown"

    }

    /**
     * An item with read set and hidden clear still has a highlight to play, so it is started.
     * Otherwise the holder's animator is ended, which jumps it to its final colour.
     */
    override fun onBindViewHolder(holder: VH, item: T) {
        if (bubbleEnabled) {
            if (item.read && !item.hidden) {
                holder.startHighlight(item)
            } else {
                holder.finishAnimation()
            }
        }
    }

    //只在某个字段进行修改更新时会调到此方法
    override fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        // Only the first payload is used, and it must be a Bundle or the cast throws. A null thumb
        // URL becomes an empty string, and a missing create time or unread count reads as 0.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            val bundle = payloads[0] as Bundle
            for (key in bundle.keySet()) {
                when (key) {
                    THUMB_URL -> onThumbUrlChanged(holder, bundle.getString(key) ?: "")
                    CREATE_TIME -> onCreateTimeChanged(holder, bundle.getLong(key))
                    UNREAD_COUNT -> onUnreadCountChanged(holder, bundle.getInt(key))
                }
            }
        }
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        //如果当前holder是正在播放进入列表的动画时滑动了页面,需要取消掉动画过程
        if (bubbleEnabled
                && holder.adapterPosition != RecyclerView.NO_POSITION
                && holder.adapterPosition >= 0
                && holder.adapterPosition < adapter.items.size) {
            // The position is range-checked against the adapter's items first. A
            // non-BaseNotificationItem casts to null: the animator is still cancelled, but no
            // progress is saved.
            val itemData = adapter.items[holder.adapterPosition] as? BaseNotificationItem
            holder.cancelAnimation(itemData)
        }
    }

    /**
     * Hooks for partial updates that are empty by default, so a subclass that doesn't override one
     * leaves the row unchanged for that key.
     */
    open fun onCreateTimeChanged(holder: VH, createTime: Long) {

    }

    open fun onUnreadCountChanged(holder: VH, unreadCount: Int) {

    }

    open fun onThumbUrlChanged(holder: VH, thumbUrl: String) {

    }

    private fun removeItemAt(notificationType: Int?, position: Int) = removeItem(notificationType, position)

    fun showGuideBubble(anchor: View, context: Context, callback: (() -> Unit)?) {
        // The flag is committed synchronously before the bubble is built, so the bubble is
        // attempted at most once per preference file, even if showing it fails later.
        val bubbleSp = context.getSharedPreferences(PREF_BUBBLE_SP, Context.MODE_PRIVATE)
        if (bubbleSp.getBoolean(PREF_BUBBLE_SP_KEY, false)) {
            return
        }
        bubbleSp.edit().run {
            putBoolean(PREF_BUBBLE_SP_KEY, true)
            commit()
        }

        val longContent = String.format(context.resources.getString(R.string.ayn), "like")
        GuideBubbleController(context,
                anchor,
                "CollectionNotificationBubble",
                longContent,
                listOf("NotificationFragment"),
                1257,
                BubbleConfig(),
                2000,
                callback).show()
    }

    /**
     * Listener for the action dialog's list, where which is the tapped row index. Only row 0, the
     * delete entry, opens the confirmation dialog.
     */
    inner class DeleteClickListener(private val context: Context,
                                    private val bean: NotificationBean,
                                    private val networkApi: CollectionNotificationRepository,
                                    private val itemPosition: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (which) {
                0 -> showConfirmDialog(context, R.string.aya, ConfirmDeleteListener(), CancelDeleteListener())
            }
        }

        inner class ConfirmDeleteListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                NotificationEventReporter.reportDeleteResult(true, bean)
                // The confirmation is reported before the request is made, whatever its outcome.
                // The network call runs on the background dispatcher, and the list change or toast
                // is handled back on the main thread.
                CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                    val result = networkApi.deleteNotification(bean.listId, bean.msgId)
                    withContext(Dispatchers.Main) {
                        // the repository answers "success" or a message to show
                        if (result == "success") {
                            // itemPosition is the position captured when the dialog opened; it is
                            // not looked up again after the request returns.
                            removeItemAt(bean.notificationType, itemPosition)
                        } else {
                            ToastUtils.showMessage(result, Toast.LENGTH_LONG)
                        }
                    }
                }
            }
        }

        /**
         * Only reports the delete as declined; no request is made.
         */
        inner class CancelDeleteListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                NotificationEventReporter.reportDeleteResult(false, bean)
            }
        }
    }

    /**
     * Does nothing when context or confirmListener is null. Without network, only a toast appears,
     * and when PageUtils reports the page invalid nothing is shown. The negative button runs
     * cancelListener and the positive button runs confirmListener.
     */
    private fun showConfirmDialog(context: Context?,
                                  message: Int,
                                  confirmListener: DialogInterface.OnClickListener?,
                                  cancelListener: DialogInterface.OnClickListener?) {
        if (context != null && confirmListener != null) {
            if (!CoreUtils.network.isAvailable()) {
                BinderToast.createToast(R.string.bc8, context).show()
                return
            }
            if (!PageUtils.isPageValid(context)) return
            val builder = ViewUtils.createDialogBuilder(context)
                    .setMessage(message)
                    .setNegativeButton(R.string.ut, cancelListener)
                    .setPositiveButton(R.string.zm, confirmListener)
            builder.show()
        }
    }

    fun showActionDialog(context: Context, bean: NotificationBean, networkApi: CollectionNotificationRepository, position: Int) {
        // The list has exactly one entry, the dustbin delete action, which is why
        // DeleteClickListener handles only index 0.
        val actionItems: MutableList<ActionDialogAdapter.ActionItem> = mutableListOf()
        actionItems.add(ActionDialogAdapter.ActionItem(FontIconProvider.newActionDialogDustbin(context), R.string.a8t))
        val dialog = AlertDialog.Builder(context)
                .setAdapter(ActionDialogAdapter(actionItems.toTypedArray()),
                        DeleteClickListener(context, bean, networkApi, position))
                .show()
        dialog.window?.setBackgroundDrawableResource(R.drawable.qf)
        // The width is 77.8% of the screen, e.g. 1080 * 0.778 = 840.24, truncated to 840 px; the
        // height wraps content.
        dialog.window?.setLayout((UIUtils2.getScreenWidth(context) * 0.778).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Config passed to GuideBubbleController: managed and ignoring limits, with priority, show
     * paths and path reversal taken from the DialogConfig defaults.
     */
    class BubbleConfig : DialogConfig {
        override val isManaged = true

        override val priority: Int
            get() = super.priority

        override val showPaths: List<String>
            get() = super.showPaths

        override var ignoreLimit: Boolean = true

        override val showPathsReverse: Boolean
            get() = super.showPathsReverse
    }
}
