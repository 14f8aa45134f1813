/*
 * Unlike the horizontal and vertical variants, this one inflates no layout of its own and only
 * keeps the base class icon for callers.
 */
package com.ss.android.buzz.commentrepostlist

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.BasicActionItemView

/**
 * Action item view for digging a comment or repost.
 */
class CommentRepostDiggView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BasicActionItemView(context, attrs, defStyle) {

    /**
     * Taken once at construction; the getter always returns this same reference.
     */
    private val commentRepostDiggIcon = this.icon

    fun getCommentRepostDiggIcon() = commentRepostDiggIcon
}
