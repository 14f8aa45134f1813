/*
 * ViewHolder that exposes the chat message frame typed, so binders can fill sender data and find
 * content children.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class ChatMessageBaseHolder(
    val messageView: ChatMessageBaseView
) : RecyclerView.ViewHolder(messageView)
