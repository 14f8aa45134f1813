package com.ss.android.buzz.comment.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.view.comment_bottom.PostCommentBar
import com.ss.android.buzz.getActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The comment bar under a comment list: the post comment bar, bound to the activity's comment list,
 * whose tap opens the comment input.
 */
class CommentBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var articleModel: ArticleModel? = null

    fun setArticleModel(articleModel: ArticleModel?) {
        this.articleModel = articleModel
    }

    /** The event params that the bar's taps report with, where the page sets up the bar itself. */
    private var eventParamHelper: EventParamHelper? = null

    fun setEventParamHelper(helper: EventParamHelper?) {
        eventParamHelper = helper
    }

    /**
     * Binds the bar for the post set by [setArticleModel]; with showInput the input opens at once.
     * The input's title is hint, and commentPosition the position its events report.
     */
    fun setup(
        eventParamHelper: EventParamHelper,
        fragmentManager: FragmentManager,
        commentEnable: Boolean,
        enableRepost: Boolean,
        showInput: Boolean,
        draftKey: Long?,
        hint: String?,
        commentPosition: String?
    ) {
        val activity = context.getActivity() ?: return
        removeAllViews()
        addView(ViewStub(context).apply { id = R.id.view_stub_post_comment })
        PostCommentBar(this).apply {
            setCommentInfo(articleModel)
        }.bind(
            eventParamHelper, activity, fragmentManager,
            ViewModelProvider(activity).get(CommentViewModel::class.java),
            commentEnable, false, showInput, null, hint, commentPosition, null
        )
    }
}
