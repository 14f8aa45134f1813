/*
 * Binds a chat image item into a chat message row. It fills the message header and hands the item
 * to bindText with a width of screen width minus 102dp, mediumSize and false. It then passes the
 * item id to onBindItem and reports an impression through sendEvent with the adapter position. The
 * event type comes only from the first entry of the item's images.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.core.utils.dimension.dp
import com.ss.android.dynamic.chatroom.model.ChatImageItem
import com.ss.android.dynamic.chatroom.event.ChatEventData
import com.ss.android.dynamic.chatroom.util.mediumSize
import com.ss.android.dynamic.chatroom.view.ChatImageItemView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder

class ChatImageBinder(
    private var onBindItem: (String) -> Unit,
    private val sendEvent: (AsyncEvent, String) -> Unit)
: ItemViewBinder<ChatImageItem, ChatImageViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatImageViewHolder {
        return ChatImageViewHolder(ChatMessageBaseView(inflater.context).apply {
            addContentView(ChatImageItemView(inflater.context))
        })
    }

    override fun onBindViewHolder(holder: ChatImageViewHolder, item: ChatImageItem) {
        holder.view.bindData(item.message)
        bindText(
            item,
            holder.itemView,
            ViewUtils.getScreenWidth(AppContextHolder.getInstance().getContext()) - 102.dp().toInt(),
            mediumSize,
            false
        )
        onBindItem(item.id)
        // Any later images have no effect on the type.
        val type = if (isGif(item.images.safeGet(0))) "gif" else "image"
        sendEvent(
            ChatEventData(
                item.chatId,
                "chat",
                type,
                0,
                "",
                item.id
            ),
            holder.adapterPosition.toString()
        )
    }
}
