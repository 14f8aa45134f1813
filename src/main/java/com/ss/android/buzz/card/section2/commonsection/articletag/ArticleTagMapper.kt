/*
 * Builds the article tag view data from a comment card by copying fields from its article model
 * and working out the follow-hint flag.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.comment.model.CommentCardData2

fun mapToArticleTagData(source: CommentCardData2, onlyRepost: Boolean): ArticleTagData {
    // Only the first super topic preview is kept, which is null when the list is null or empty.
    // shouldShowFollow is true only when onlyRepost is set, AccountUtils reports the card author
    // as a small-region user, and rebrandingOptIn is off. Because && short-circuits,
    // onlyRepost=false gives false without calling AccountUtils.
    return ArticleTagData(
        source.articleModel.itemId,
        source.articleModel.parentId,
        -1,
        source.articleModel.formatPublishTime,
        source.articleModel.article.userOpInfo,
        source.articleModel.impressionCount,
        source.articleModel.formatImpressionCount,
        source.articleModel.article.superTopicPreviews?.firstOrNull(),
        source.articleModel.article.tags,
        onlyRepost && AccountUtils.isBuzzUserSmallRegion(source.author.userId) && !rebrandingOptIn
    )
}
