/*
 * Keeps a pinned video row's ChatPinMessageBaseView typed, so binders need no cast.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView

class PinVideoViewHolder(val view: ChatPinMessageBaseView) : RecyclerView.ViewHolder(view)
