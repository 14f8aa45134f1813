/*
 * ViewHolder that keeps the load-status view typed, so binders can call its show methods without
 * casting.
 */
package com.ss.android.dynamic.chatroom.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.view.ChatMessageLoadStatusItemView

class ChatLoadStatusHolder(
    val statusView: ChatMessageLoadStatusItemView
) : RecyclerView.ViewHolder(statusView)
