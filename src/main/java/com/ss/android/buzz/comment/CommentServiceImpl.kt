package com.ss.android.buzz.comment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.framework.showCommentInputDialog
import com.ss.android.buzz.comment.list.CommentListFragment
import com.ss.android.buzz.multilike.MultilikeFragmentProvider
import com.ss.android.comment.CommentDialogParams
import com.ss.android.input.CommentInputParams

/**
 * The comment module's pages for a detail page: the activity's [CommentViewModel] holds the post,
 * so the comment list and the input work on it.
 */
@ServiceBinding(ICommentService::class)
class CommentServiceImpl : ICommentService {
    override fun createCommentPresenter(activity: FragmentActivity): CommentPresenter = object : CommentPresenter {
        override fun bindArticle(article: ArticleModel) {
            ViewModelProvider(activity).get(CommentViewModel::class.java).article = article
        }
    }

    override fun showCommentDialog(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        params: CommentDialogParams,
        action: Int
    ) {
        val inputParams = CommentInputParams().apply {
            setHint(params.hint)
            setEventParamHelper(params.eventParamHelper)
        }
        showCommentInputDialog(activity, fragmentManager, inputParams, action)
    }

    override fun createCommentListFragment(creatorId: Long, sourceFeedId: Long, sourceDetailId: Long, topicId: Long): Fragment? =
        CommentListFragment.newInstance(creatorId)

    /** The likers page of a post: one list a like kind, from the multi-like module. */
    override fun createLikeListFragment(itemId: Long, authorId: Long, isLimited: Boolean): Fragment? =
        ClassRegistry.require(MultilikeFragmentProvider::class.java).createFragment(itemId, null)
}
