/*
 * Builds a vertical action item that inflates its own layout into itself when constructed and
 * exposes the base class icon through a getter.
 */
package com.ss.android.buzz.commentrepostlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView
import world.social.group.video.share.R

/**
 * Vertical version of comment and repost digg action item view
 */
internal class CommentRepostDiggVerticalView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : BasicActionItemView(context, attrs, defStyle) {

    /**
     * Captured once, before the inflation below runs, because property initializers and init
     * blocks execute in declaration order.
     */
    private val commentRepostDiggIcon = this.icon

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.comment_digg_vertical,
                this
            )
    }

    fun getCommentRepostDiggIcon() = commentRepostDiggIcon
}
