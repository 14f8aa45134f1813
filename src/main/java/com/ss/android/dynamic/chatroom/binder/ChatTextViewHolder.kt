/*
 * Holds a ChatMessageBaseView as the row view for text chat messages.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class ChatTextViewHolder(val messageView: ChatMessageBaseView) : RecyclerView.ViewHolder(messageView)
