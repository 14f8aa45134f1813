package com.ss.android.buzz.comment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.ArticleModel
import com.ss.android.comment.CommentDialogParams

/** Ties a page's post to the comment list and input of its activity. */
interface CommentPresenter {
    fun bindArticle(article: ArticleModel)
}

/** The comment module as a detail page uses it: its comment list, likers list and comment dialog. */
interface ICommentService {
    fun createCommentPresenter(activity: FragmentActivity): CommentPresenter

    /** Opens the comment input on the panel that action names (1 the input, 2 emoji, 3 picture, 4 GIF). */
    fun showCommentDialog(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        params: CommentDialogParams,
        action: Int = 1
    )

    fun createCommentListFragment(creatorId: Long, sourceFeedId: Long, sourceDetailId: Long, topicId: Long): Fragment?

    fun createLikeListFragment(itemId: Long, authorId: Long, isLimited: Boolean): Fragment?
}
