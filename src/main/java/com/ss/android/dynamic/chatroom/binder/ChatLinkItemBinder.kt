/*
 * Binds chat link messages into a multitype RecyclerView list. Each holder wraps the shared
 * message frame around a link content view. Each bind fills the sender info, renders the link
 * text, reports the item id through onBindItem, and emits a show event tagged with the adapter
 * position.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatLinkItem
import com.ss.android.dynamic.chatroom.view.ChatLinkItemView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ChatLinkItemBinder(
    private var onBindItem: (id: String) -> Unit,
    private val sendEvent: (event: AsyncEvent, tag: String) -> Unit
) : ItemViewBinder<ChatLinkItem, ChatMessageBaseHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ChatMessageBaseHolder {
        return ChatMessageBaseHolder(ChatMessageBaseView(inflater.context).apply {
            addContentView(ChatLinkItemView(inflater.context))
        })
    }

    override fun onBindViewHolder(
        holder: ChatMessageBaseHolder,
        item: ChatLinkItem
    ) {
        holder.messageView.bindData(item.messageInfo)
        holder.itemView.run {
            // False marks this as a list row rather than a pinned one, so a tap on the label logs
            // pin flag 0.
            bindLinkText(findViewById<SSTextView>(R.id.tv_chat_content), item, false)

            onBindItem(item.id)
        }

        // The fourth argument 0 is the same non-pinned flag that openLink sends for list rows, and
        // the last argument ties the event to this message id.
        sendEvent(
            ChatEventData(
                item.liveId,
                "chat",
                "link",
                0,
                "",
                item.id
            ),
            holder.adapterPosition.toString()
        )
    }
}
