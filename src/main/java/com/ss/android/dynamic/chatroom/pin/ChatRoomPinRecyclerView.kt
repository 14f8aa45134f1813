/*
 * Shows at most one pinned chat message in a RecyclerView and drives a separate "see more" view
 * for it. bindData stores the item and the see-more view, builds the adapter with one binder per
 * item type on first use, and pushes a list of zero or one item through the diff helper. Binders
 * call seeMore to reveal the see-more view and hand over a handler. Clicking the view hides it
 * again and runs that handler.
 */
package com.ss.android.dynamic.chatroom.pin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.dynamic.chatroom.model.ChatAnnouncementItem
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.model.ChatListItem
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import com.ss.android.dynamic.chatroom.pin.binder.ChatPinAnnouncementBinder
import com.ss.android.dynamic.chatroom.pin.binder.PinImageBinder
import com.ss.android.dynamic.chatroom.pin.binder.PinLinkBinder
import com.ss.android.dynamic.chatroom.pin.binder.PinTextBinder
import com.ss.android.dynamic.chatroom.pin.binder.PinVideoBinder
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.DebouncedClickListener

class ChatRoomPinRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var pinnedItem: ChatListItem? = null
    private var pinView: View? = null
    private var pinAdapter: SafeMultiTypeAdapter? = null
    private val diffUtil: PinDiffUtil by lazy {
        PinDiffUtil()
    }

    /**
     * 绑定数据显示数据
     *
     * @param newItem          要绑定到recyclerView的消息
     * @param seeMoreContainer 显示"see more"的View
     * @param sendEvent        事件上报
     */
    fun bindData(newItem: ChatListItem?, seeMoreContainer: View?, sendEvent: (AsyncEvent, String) -> Unit) {
        // 要置顶的item不一致时，重置状态
        if (!newItem.isSameItem(pinnedItem)) {
            // See more is hidden only when the pinned message changes, so rebinding the same
            // message keeps it visible. A binder can reveal it again through seeMore.
            pinView?.visibility = View.GONE
        }
        pinnedItem = newItem
        pinView = seeMoreContainer
        // 初始化adapter
        if (pinAdapter == null) {
            // The adapter is built only once, so the sendEvent from the first call is the one
            // every binder keeps and later values are ignored. The announcement binder gets no
            // seeMore callback, so it cannot reveal the see-more view this way.
            pinAdapter = SafeMultiTypeAdapter().apply {
                register(ChatLinkItem::class.java, PinLinkBinder(sendEvent, ::seeMore))
                register(ChatTextItem::class.java, PinTextBinder(::seeMore))
                register(ChatImageItem::class.java, PinImageBinder(sendEvent, ::seeMore))
                register(ChatVideoItem::class.java, PinVideoBinder(sendEvent, ::seeMore))
                register(ChatAnnouncementItem::class.java, ChatPinAnnouncementBinder(sendEvent))
                // Gives this view a vertical linear layout and makes the new adapter its adapter.
                layoutManager = LinearLayoutManager(context)
                this@ChatRoomPinRecyclerView.adapter = this
            }
        }
        pinAdapter?.let {
            val itemList = ArrayList<ChatListItem>()
            // A null item leaves the list empty, which clears the pinned row.
            newItem?.let(itemList::add)
            it.items = itemList
            // The diff is calculated from the new list of zero or one item, and its updates are
            // dispatched to the adapter after the adapter's items are replaced.
            val newDiff = diffUtil.with(itemList).calculate()
            newDiff.dispatchUpdatesTo(it)
        }
    }

    /**
     * seeMore 处理
     *
     * 显示"see more"，然后设置"see more"的点击事件handlePin
     */
    private fun seeMore(holder: RecyclerView.ViewHolder, item: ChatListItem, handlePin: (RecyclerView.ViewHolder, ChatListItem) -> Unit) {
        pinView?.visibility = View.VISIBLE
        // Each call replaces the click listener, so a click acts only on the holder and item from
        // the latest call.
        pinView?.setOnClickListener(SeeMoreClickListener(
                onSeeMore = handlePin, holder = holder, item = item, pinRecycler = this))
    }

    /**
     * seeMore的点击事件
     *
     * @param onSeeMore seeMore点击的实现
     * @param holder    要修改的item
     */
    class SeeMoreClickListener(private val onSeeMore: (holder: RecyclerView.ViewHolder, item: ChatListItem) -> Unit,
                               private val pinRecycler: ChatRoomPinRecyclerView,
                               private val holder: RecyclerView.ViewHolder,
                               private val item: ChatListItem)
        : DebouncedClickListener(DebouncedClickListener.defaultInterval) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                // The see-more view is hidden before the handler runs. A click that comes with a
                // null view does nothing.
                pinRecycler.pinView?.visibility = View.GONE
                onSeeMore(holder, item)
            }
        }
    }
}
