/*
 * Holds one chat image row, exposing the wrapping ChatMessageBaseView as view.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class ChatImageViewHolder(val view: ChatMessageBaseView) : RecyclerView.ViewHolder(view)
