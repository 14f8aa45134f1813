/*
 * Link message content view that inflates the same text-item layout as ChatTextItemView, and
 * returns itself as containerView so synthetic lookups resolve here.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class ChatLinkItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attributeSet, defStyleAttr), LayoutContainer {

    init {
        RelativeLayout.inflate(context, R.layout.chatroom_chat_text_item_view, this)
    }

    override val containerView: View?
        get() = this
}
