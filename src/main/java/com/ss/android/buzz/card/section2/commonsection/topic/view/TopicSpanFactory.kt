/*
 * Builds hashtag-styled topic text from an article's trend forum name, or returns null when there
 * is none.
 */
package com.ss.android.buzz.card.section2.commonsection.topic.view

import android.content.Context
import android.text.SpannableStringBuilder
import com.ss.android.buzz.BuzzArticleExtra
import com.ss.android.buzz.card.comment.CommentSpanHelper

fun buildTopicText(context: Context, ellipsizeMode: Int, data: BuzzArticleExtra): SpannableStringBuilder? {
    // A missing trendInfo or forumName returns null; otherwise "news" becomes "#news".
    val forumName = data.trendInfo?.forumName?.let { "#$it" } ?: return null
    return SpannableStringBuilder(forumName).apply {
        CommentSpanHelper.applyHashtagSpan(context, this, forumName, ellipsizeMode)
    }
}
