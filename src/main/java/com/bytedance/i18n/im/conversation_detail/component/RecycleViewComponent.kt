/*
 * Wires a ConversationRecyclerView, a new-message banner view and the conversation view model
 * together. The adapter maps each row class to a binder that gets the view model as its presenter.
 * The scroll listener asks the view model for older messages at the top and hides the banner at
 * the bottom. Lists arrive through the view model's messageEvents only after onCreate, so this
 * object must be added as a lifecycle observer before anything is shown. Each list replaces the
 * adapter's items whole, and its msgType decides whether to scroll to the end or show the banner.
 */
package com.bytedance.i18n.im.conversation_detail.component

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.im.conversation_detail.adapter.CardMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.CardMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.DividerDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.DividerItem
import com.bytedance.i18n.im.conversation_detail.adapter.ImageMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.ImageMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.SelfSendAdapter
import com.bytedance.i18n.im.conversation_detail.adapter.SelfSendItem
import com.bytedance.i18n.im.conversation_detail.adapter.SendImageBinder
import com.bytedance.i18n.im.conversation_detail.adapter.SendTextItem
import com.bytedance.i18n.im.conversation_detail.adapter.SendTextItemBinder
import com.bytedance.i18n.im.conversation_detail.adapter.StatusMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.StatusMessageItem
import com.bytedance.i18n.im.conversation_detail.adapter.StrangerInfoAdapter
import com.bytedance.i18n.im.conversation_detail.adapter.StrangerInfoItem
import com.bytedance.i18n.im.conversation_detail.adapter.SystemInlineItem
import com.bytedance.i18n.im.conversation_detail.adapter.TextMessageDelegate
import com.bytedance.i18n.im.conversation_detail.adapter.TextMessageItem
import com.bytedance.i18n.im.conversation_detail.util.ConversationRecyclerView
import com.bytedance.i18n.im.conversation_detail.util.ConversationScrollListener
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationDetailViewModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

/**
 * The message list of a conversation page: shows each list the view model posts, oldest first,
 * keeps the newest message in view when one is sent or arrives, asks for older messages at the
 * top, and tells the page when the user scrolls (scrollEvent).
 */
class RecycleViewComponent(
    private val recyclerView: ConversationRecyclerView,
    private val newMessageView: View,
    private val viewModel: ConversationDetailViewModel
) : DefaultLifecycleObserver {
    val scrollEvent = MutableLiveData<Unit>()
    private val adapter = SafeMultiTypeAdapter().apply {
        register(DividerItem::class.java, DividerDelegate(viewModel))
        register(SendTextItem::class.java, SendTextItemBinder(viewModel))
        register(ImageMessageItem::class.java, ImageMessageDelegate(viewModel))
        register(StatusMessageItem::class.java, StatusMessageDelegate(viewModel))
        register(TextMessageItem::class.java, TextMessageDelegate(viewModel))
        register(SelfSendItem::class.java, SendImageBinder(viewModel))
        register(CardMessageItem::class.java, CardMessageDelegate(viewModel))
        register(StrangerInfoItem::class.java, SelfSendAdapter(viewModel))
        register(SystemInlineItem::class.java, StrangerInfoAdapter(viewModel))
    }
    /**
     * Stays true until the first list is shown, so that first list always scrolls to the end.
     */
    private var firstShow = true

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // The banner starts hidden and is shown only for a received message while the user is away
        // from the end.
        newMessageView.visibility = View.GONE
        newMessageView.setOnClickListener { scrollToBottom() }
        recyclerView.addOnScrollListener(object : ConversationScrollListener() {
            override fun onReachTop() {
                viewModel.loadMoreOlder()
            }

            override fun onReachBottom() {
                newMessageView.visibility = View.GONE
            }

            override fun onScrollUp() {
            }

            override fun onScrollDown() {
            }

            // Only the start of a user drag posts scrollEvent; scrollToPosition and a fling's
            // settling never enter the dragging state.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollEvent.value = Unit
                }
            }
        })
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModel.messageEvents.observe(owner, Observer { group ->
            val atBottom = !recyclerView.canScrollVertically(1)
            // atBottom was read just before the list is replaced, so it tells whether the user was
            // at the end (canScrollVertically(1) is false there). Every row is then rebound.
            adapter.items = group.newList
            adapter.notifyDataSetChanged()
            // The first branch that holds wins. A sent message, the first list, or a user already
            // at the end scrolls down. A received message (msg_add) while the user reads older
            // rows shows the banner instead, and any other type while scrolled up does neither.
            when {
                firstShow || group.msgType == "msg_send" || atBottom -> scrollToBottom()
                group.msgType == "msg_add" -> newMessageView.visibility = View.VISIBLE
            }
            firstShow = false
        })
    }

    fun scrollToBottom() {
        newMessageView.visibility = View.GONE
        // An empty list has no last position, so the call only hides the banner.
        if (adapter.itemCount > 0) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
