package com.ss.android.buzz.detail

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.list.view.binder.openCommentRepostPage
import com.ss.android.buzz.section.repost.RepostActionListener
import com.ss.android.buzz.section.repost.RepostBottomDialog
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the repost sheet of a post for one of its comments; either pick opens the repost page of
 * the post's root (repostModel, the article's origin), quoting the comment (and the comment it
 * answers, for a reply), as the comment list's own repost does.
 */
@ServiceBinding(RepostDialogHost::class)
class CommentRepostDialogHost : RepostDialogHost {
    override fun startRepostOptionsDialog(
        context: Context,
        articleModel: ArticleModel,
        repostModel: ArticleModel?,
        comment: Comment,
        helper: EventParamHelper,
        replyComment: Comment?
    ) {
        val activity = context as? FragmentActivity ?: ActivityStack.getTopActivity() as? FragmentActivity ?: return
        RepostBottomDialog(activity).apply {
            setClickListener(object : RepostActionListener {
                override fun onRepostWithoutText() = onRepostWithText()

                override fun onRepostWithText() =
                    openCommentRepostPage(activity, articleModel, comment, replyComment, helper, UgcTraceParams(clickBy = "comment_list"))
            })
            show()
        }
    }
}
