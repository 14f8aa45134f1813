/*
 * Holds a ChatMessageBaseView as the row view for video chat messages.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class ChatVideoViewHolder(val messageView: ChatMessageBaseView) : RecyclerView.ViewHolder(messageView)
