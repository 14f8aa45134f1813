/*
 * Turns chat video items into RecyclerView rows. onCreateViewHolder wraps a ChatVideoItemView
 * inside a ChatMessageBaseView. onBindViewHolder fills the message header and sizes the cover
 * image to the screen. It then fills the caption, cover, click handler and duration tag through
 * bindTextContent. Finally it reports the item id to onBindItem and passes a view event with the
 * row's adapter position to sendEvent. Both callbacks come from whoever creates the binder.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.dimension.dip2Px
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.model.ChatVideoItem
import com.ss.android.dynamic.chatroom.util.fitImageWithin
import com.ss.android.dynamic.chatroom.util.mediumSize
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.dynamic.chatroom.view.ChatVideoItemView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ChatVideoItemBinder(
    var onBindItem: (String) -> Unit,
    val sendEvent: (AsyncEvent, String) -> Unit
) : ItemViewBinder<ChatVideoItem, ChatVideoViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatVideoViewHolder {
        val messageView = ChatMessageBaseView(inflater.context)
        messageView.addContentView(ChatVideoItemView(inflater.context))
        return ChatVideoViewHolder(messageView)
    }

    override fun onBindViewHolder(holder: ChatVideoViewHolder, item: ChatVideoItem) {
        holder.messageView.bindData(item.header)
        // A missing width or height becomes 0 and is handed to fitImageWithin unchanged.
        val videoWidth = item.video.width ?: 0
        val videoHeight = item.video.height ?: 0
        // The maximum image width is the screen width less 122 dp. For example, a 1080 px screen
        // at density 3 leaves 1080 - 366 = 714 px.
        val maxWidth = ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) - dip2Px(122).toInt()
        fitImageWithin(
            videoWidth,
            videoHeight,
            maxWidth,
            mediumSize,
            holder.itemView.findViewById<FrescoImageView>(R.id.iv_chat_image)
        )
        bindTextContent(item, holder.itemView, false)
        onBindItem(item.id)
        // The event carries share flag 0, and the position is sent as a string.
        sendEvent(
            ChatEventData(item.text, "chat", "video", 0, "", item.id),
            holder.adapterPosition.toString()
        )
    }
}
