/*
 * Holds the announcement row view with its concrete type, exposed as view.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinAnnouncementItemView

class ChatPinViewHolder(val view: ChatPinAnnouncementItemView) : RecyclerView.ViewHolder(view)
