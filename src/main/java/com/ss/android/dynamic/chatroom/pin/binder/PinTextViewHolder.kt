/*
 * Keeps the row's ChatPinMessageBaseView typed, so binders call its methods without casting.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView

class PinTextViewHolder(val view: ChatPinMessageBaseView) : RecyclerView.ViewHolder(view)
