/*
 * Flattens an ArticleModel into the ArticleTagData used by the article tag section. It picks a
 * poll rank, formats an album id from the parent or the article itself, and decides whether follow
 * status may be shown.
 */
package com.ss.android.buzz.detailrefactor.sectionconfig

import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.card.section2.commonsection.articletag.ArticleTagData
import com.ss.android.buzz.util.extensions.buildGalleryCoverModel
import com.ss.android.buzz.util.extensions.buildSourceId
import com.ss.android.utils.app.IdFormatter

fun buildArticleTagData(article: ArticleModel, isDetail: Boolean): ArticleTagData {
    val id = article.id
    val parentId = article.parentId
    // Stays -1 when neither the article nor its repost has poll info; the article's own poll takes
    // precedence over the repost's.
    var rank = -1

    article.pollInfo?.let {
        rank = it.rank
    } ?: article.repostArticle?.let {
        it.pollInfo?.let {
            rank = it.rank
        }
    }

    val currentParentId = article.parentId
    // Only a positive parentId counts as a parent. For example, parentId 0 leads to
    // IdFormatter.format(article.id, false).
    val hasParent = currentParentId != null && currentParentId > 0L
    val albumId = IdFormatter.format(
        if (hasParent && currentParentId != null) currentParentId else article.id, hasParent
    ) ?: ""
    val userOpInfo = article.userOpInfo
    val impressionCount = article.impressionCount
    val sourceId = article.buildSourceId()
    // Only the first URL preview is used; it is null when the list is null or empty.
    val preview = article.urlPreview?.firstOrNull()
    val topComments = article.topComments
    // All three conditions must hold. Because of short-circuiting, isDetail false skips both
    // buildGalleryCoverModel and the account check.
    val canShowFollowStatus = isDetail &&
        AccountUtils.isCurrentUser(article.buildGalleryCoverModel().userImpl) &&
        !FeedLaunchConfig.isFollowStatusDisabled()

    val articleTagData = ArticleTagData(
        id,
        parentId,
        rank,
        albumId,
        userOpInfo,
        impressionCount,
        sourceId,
        preview,
        topComments,
        canShowFollowStatus
    )
    return articleTagData
}
