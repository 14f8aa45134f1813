/*
 * Wraps one CommentRepostListItemView, added at full width, and forwards each bind call and click
 * listener to it, while exposing its digg, reply and repost views to the holder. bindComment must
 * come before bindActionBar, since the action bar takes its time from the stored comment and falls
 * back to 0 when none is bound.
 */
package com.ss.android.buzz.commentrepostlist

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.article.common.impression.ImpressionContainer
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The restyled comment row of the comment list: a [CommentRepostListItemView] in the comment
 * scene, bound from a comment through the calls the list's view holder makes.
 */
class CommentRepostListItemViewRebranding @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val itemView = CommentRepostListItemView(context)

    /** The comment last bound; the action bar shows its time. */
    private var comment: Comment? = null

    init {
        // Full width and wrapped height, so the row fills the list's width and grows with its
        // content.
        addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The wrapped row's digg view for the comment scene; it may be null.
     */
    val diggView: CommentRepostDiggView?
        get() = itemView.getDiggView(CommentRepostListItemView.Companion.CommentRepostScene.COMMENT)

    val impressionContainer: ImpressionContainer
        get() = itemView.getImpressionContainer()

    val replyView: View
        get() = itemView.getReplyView()

    val repostView: View
        get() = itemView.getRepostView()

    /**
     * Keeps the comment so bindActionBar can read its creation time, then passes it to the row's
     * pin binding.
     */
    fun bindComment(comment: Comment) {
        this.comment = comment
        itemView.bindPin(comment)
    }

    fun bindAvatar(avatarUrl: String?, avatarDecoration: String?, sceneTag: String, onClick: () -> Unit) {
        itemView.getAvatarView(avatarUrl, null, sceneTag, onClick)
    }

    fun bindUserName(userName: String?, authType: String?, authIcon: String?, onClick: () -> Unit) {
        // A null user name is shown as an empty string.
        itemView.bindNameIconView(userName ?: "", authIcon, null, onClick)
    }

    fun bindRelationLabel(
        userId: Long,
        isArticleAuthor: Boolean,
        label: String?,
        relationType: Int,
        relationUserId: Long?,
        onClick: () -> Unit
    ) {
        itemView.bindUserTag(userId, isArticleAuthor, label, relationType, null, onClick)
    }

    fun setAuthorDescription(description: String?) {
        itemView.setDescription(description)
    }

    /** The reply button carries the number of replies when there are any. */
    fun bindActionBar(visible: Boolean, replyCount: Int, showReply: Boolean, showRepost: Boolean, showDelete: Boolean) {
        // The time comes from the comment stored by bindComment, or 0 if none was bound.
        itemView.bindActionBar(visible, comment?.createTime ?: 0L, showReply, showRepost, showDelete)
        // The count is added only when the bar and reply button are shown and there is at least
        // one reply: with replyCount 12 the reply view's text gains " 12" at its end, and with 0
        // nothing is added.
        if (visible && showReply && replyCount > 0) {
            itemView.getReplyView().append(" $replyCount")
        }
    }

    fun bindCommentState(comment: Comment, eventParamHelper: EventParamHelper) {
        itemView.bindAuthorDigg(comment, eventParamHelper)
    }

    fun bindContent(
        text: String,
        spanItems: List<RichSpan.RichSpanItem>?,
        getContentSpanString: (String?) -> SpannableStringBuilder?,
        getSpanOffset: (Int) -> Int,
        hasIcon: Boolean
    ) {
        // The callbacks let the row build its spanned text and map character positions to string
        // offsets; their shapes match CommentContentHelper.buildContent and getSpanOffset once the
        // other arguments of those are fixed.
        itemView.bindContent(text, spanItems, getContentSpanString, getSpanOffset, hasIcon)
    }

    /** The size in pixels that the content's rich spans take: that of the content text. */
    fun getTextConfig(comment: Comment): Int =
        itemView.findViewById<TextView>(R.id.item_list_ss_content)?.textSize?.toInt() ?: 0

    /** The comment's picture or gif, under its text. */
    fun bindExtraInfo(comment: Comment) {
        itemView.showImageContent(comment)
    }

    fun updateStatus(status: Int, onBind: () -> Unit) {
        itemView.setPublishStatus(status, block = onBind)
    }

    fun setReplyClickListener(click: () -> Unit) = itemView.setReplyClickListener(click)

    fun setRepostClickListener(click: () -> Unit) = itemView.setRepostClickListener(click)

    fun setDeleteClickListener(click: () -> Unit) = itemView.setDeleteClickListener(click)
}
