package com.ss.android.buzz.card.comment

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.RichSpan
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * Styles the hashtags of comment and topic text: each hashtag takes the link colour, at the text
 * size (in pixels) that the caller gives.
 */
object CommentSpanHelper {

    /** Styles text, where it stands in builder, as one hashtag. */
    fun applyHashtagSpan(context: Context, builder: SpannableStringBuilder, text: String, textSize: Int) {
        val start = builder.indexOf(text)
        if (start < 0 || text.isEmpty()) return
        setHashtagSpans(context, builder, start, start + text.length, textSize)
    }

    /**
     * Styles the topic items of richSpan. Their offsets count from the start of text, which stands
     * in builder; an item that reaches past text is skipped.
     */
    fun applyHashtags(context: Context, richSpan: RichSpan?, builder: SpannableStringBuilder, text: String, textSize: Int) {
        val items = richSpan?.links ?: return
        val offset = builder.indexOf(text)
        if (offset < 0) return
        items.filter { it.type == RichSpan.RichSpanItem.TYPE_TOPIC }.forEach {
            if (it.start >= 0 && it.length > 0 && it.start + it.length <= text.length) {
                setHashtagSpans(context, builder, offset + it.start, offset + it.start + it.length, textSize)
            }
        }
    }

    /**
     * Opens the comment list of article over activity, for the scene that opened it; onShown runs
     * once the list was asked to show.
     */
    fun showCommentDialog(
        activity: FragmentActivity,
        article: ArticleModel,
        showInput: Boolean,
        highlightCommentId: Long,
        scene: String,
        eventParamHelper: EventParamHelper,
        onShown: () -> Unit
    ) {
        ClassRegistry.require(CommentConfig::class.java, 465, 2)
            .openArticleComments(article, article.groupId, scene, eventParamHelper, activity.supportFragmentManager)
        onShown()
    }

    private fun setHashtagSpans(context: Context, builder: SpannableStringBuilder, start: Int, end: Int, textSize: Int) {
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.j)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (textSize > 0) {
            builder.setSpan(AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
