/*
 * Row holder for pinned links, exposing its pin frame as a typed pinView so binding needs no cast.
 */
package com.ss.android.dynamic.chatroom.pin.binder

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.pin.view.ChatPinMessageBaseView

class PinLinkViewHolder(
    view: ChatPinMessageBaseView
) : RecyclerView.ViewHolder(view) {

    val pinView = view
}
