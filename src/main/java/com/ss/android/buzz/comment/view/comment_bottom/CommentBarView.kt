package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.CommentActionHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The bar under a post or a comment list that opens the comment input: it inflates its layout into
 * the page's post-comment stub and, once bound, opens the input on a tap.
 */
interface CommentBarView {
    fun getPostCommentLayout(): View

    fun setPostProvider(commentPost: ICommentPostProvider)

    /** The post commented on; bind reads its comment count when comments are supported. */
    fun setCommentInfo(info: ArticleModel?)

    /**
     * Binds the bar: with supportComment a tap opens the input titled commentTitle (hideCommentBar
     * hides its comment bar), and openInput or clickPostBtn open it at once; without it a tap says
     * that comments are off.
     */
    fun bind(
        eventParamHelper: EventParamHelper,
        activity: FragmentActivity,
        fm: FragmentManager,
        viewModel: CommentActionHelper,
        supportComment: Boolean,
        hideCommentBar: Boolean,
        openInput: Boolean,
        mediaId: Long?,
        commentTitle: String?,
        commentArea: String?,
        clickPostBtn: Boolean?,
    )
}
