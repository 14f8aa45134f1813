/*
 * A custom RelativeLayout that inflates the chat announcement item layout into itself when it is
 * constructed. It returns itself as the LayoutContainer root, so synthetic view lookups search its
 * own children.
 */
package com.ss.android.dynamic.chatroom.pin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * 聊天pin view
 */
class ChatPinAnnouncementItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LayoutContainer {
    override val containerView: View
        get() = this
    init {
        RelativeLayout.inflate(this.context, R.layout.chatroom_chat_announcement_item_view, this)
    }
}
