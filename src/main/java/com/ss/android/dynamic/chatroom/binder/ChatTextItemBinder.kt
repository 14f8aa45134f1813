/*
 * Binds plain text chat messages. Each holder wraps the shared message frame around a text content
 * view. Each bind fills the sender info, renders the item into the content TextView and reports
 * the id through onBindItem. Unlike the link binder, it sends no show event.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.dynamic.chatroom.model.ChatTextItem
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.dynamic.chatroom.view.ChatTextItemView
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ChatTextItemBinder(
    private var onBindItem: (id: String) -> Unit
) : ItemViewBinder<ChatTextItem, ChatTextViewHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ChatTextViewHolder {
        return ChatTextViewHolder(ChatMessageBaseView(inflater.context).apply {
            addContentView(ChatTextItemView(inflater.context))
        })
    }

    override fun onBindViewHolder(
        holder: ChatTextViewHolder,
        item: ChatTextItem
    ) {
        holder.messageView.bindData(item.messageInfo)
        holder.itemView.run {
            // These arguments, a text view and a ChatTextItem, select a different bindText from
            // the image-caption helper of the same name.
            bindText(findViewById<SSTextView>(R.id.tv_chat_content), item)
            onBindItem(item.id)
        }
    }

}
