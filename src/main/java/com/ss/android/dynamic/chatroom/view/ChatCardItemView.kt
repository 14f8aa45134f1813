/*
 * Card row in the chat list that inflates its card layout into itself, sets its own width, and
 * returns itself as containerView so synthetic view lookups search this view.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class ChatCardItemView : ConstraintLayout, LayoutContainer {

    /**
     * There is no constructor without a width, so a caller must always pass layoutWidth; this form
     * passes defStyleAttr 0.
     */
    constructor(context: Context, attributeSet: AttributeSet?, layoutWidth: Int) : this(
        context,
        attributeSet,
        0,
        layoutWidth
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        layoutWidth: Int
    ) :
        super(context, attributeSet, defStyleAttr) {
            inflate(context, R.layout.chatroom_chat_card_item_view, this)
            // The width comes from the caller and the height wraps content, so an addView call
            // that gives no params keeps this size.
            layoutParams = LayoutParams(layoutWidth, LayoutParams.WRAP_CONTENT)
        }

    override val containerView: View?
        get() = this

}
