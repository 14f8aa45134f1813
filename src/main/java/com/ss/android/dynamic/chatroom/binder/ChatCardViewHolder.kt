/*
 * Holds one chat card row, exposing the wrapping ChatMessageBaseView as view.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageBaseView

class ChatCardViewHolder(val view: ChatMessageBaseView) : RecyclerView.ViewHolder(view)
