package com.ss.android.buzz.detail

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.ugc.router.repost.ICommentRepostInfoBuilder
import com.bytedance.i18n.ugc.router.repost.IRepostRouter
import com.bytedance.i18n.ugc.router.repost.RepostExtraParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.section.repost.RepostActionListener
import com.ss.android.buzz.section.repost.RepostBottomDialog
import com.ss.android.buzz.util.extensions.ArticleModelExtensions
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * Opens the repost sheet of a post for one of its comments; either pick opens the repost page of
 * the post's root, quoting the comment (and the comment it answers, for a reply).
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

                override fun onRepostWithText() = openRepostPage(activity, articleModel, repostModel ?: articleModel, comment, helper, replyComment)
            })
            show()
        }
    }

    private fun openRepostPage(
        activity: FragmentActivity,
        article: ArticleModel,
        root: ArticleModel,
        comment: Comment,
        helper: EventParamHelper,
        replyComment: Comment?
    ) {
        val meta = RepostMetaParam(
            root.groupId, root.itemId, root.articleType, root.interactionConfig.canShare, root.interactionConfig.canDownload, article.groupId,
            ArticleContent(root.content, root.richSpan, root.coverImage ?: root.firstImage ?: root.author?.avatar, root.author?.name, article.author?.name ?: ""),
            JSONObject().put("group_id", article.groupId).put("comment_id", comment.commentId).put("enter_sub_tab", "comment").toString(),
            repostCover = ArticleModelExtensions.getRepostCover(article)
        )
        val extra = RepostExtraParams().apply {
            setCommentInfo(
                ClassRegistry.require(ICommentRepostInfoBuilder::class.java).build(
                    comment.userName, comment.userId, comment.text, comment.spanItems?.let { RichSpan(it.toMutableList()) },
                    replyComment?.userName, replyComment?.userId, replyComment?.text, replyComment?.spanItems?.let { RichSpan(it.toMutableList()) }
                )
            )
        }
        ClassRegistry.require(IRepostRouter::class.java).openRepostPage(activity, UgcTraceParams(clickBy = "comment_list"), meta, helper, extra)
    }
}
