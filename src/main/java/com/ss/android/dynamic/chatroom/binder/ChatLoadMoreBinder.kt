/*
 * Binds the load-status row at the edge of the chat history. Status 1 shows a spinner and requests
 * more data during binding, status 2 shows the no-more-history message, and any other value leaves
 * the view as it was.
 */
package com.ss.android.dynamic.chatroom.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.dynamic.chatroom.model.ChatLoadStatusItem
import com.ss.android.dynamic.chatroom.view.ChatMessageLoadStatusItemView
import me.drakeet.multitype.ItemViewBinder

class ChatLoadMoreBinder(
    private val loadMore: () -> Unit
) : ItemViewBinder<ChatLoadStatusItem, ChatLoadStatusHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ChatLoadStatusHolder {
        return ChatLoadStatusHolder(
            ChatMessageLoadStatusItemView(inflater.context)
        )
    }

    override fun onBindViewHolder(
        holder: ChatLoadStatusHolder,
        type: ChatLoadStatusItem
    ) {
        when (type.status) {
            1 ->
                {
                    holder.statusView.showLoading()
                    // This runs on every bind with status 1, so each rebind of the same row sends
                    // another request.
                    loadMore()
                }
            2 ->
                holder.statusView.showNoMoreHistory()
        }
    }

    companion object {
    }
}
