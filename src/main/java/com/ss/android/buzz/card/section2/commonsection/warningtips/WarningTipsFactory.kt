/*
 * Maps a comment card's article tips, icon, jump url and group id into WarningParams. When the
 * Vishnu feed is enabled and the card is a Vishnu cache card, fixed debug text replaces the tips.
 */
package com.ss.android.buzz.card.section2.commonsection.warningtips

import com.bytedance.i18n.android.jigsaw.engine.utils.isVishnuFeedEnabled
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.section.head.warning.WarningParams

fun createWarningTips(source: CommentCardData2, categoryName: String?) = source.cardModel.let {
    val tips = if(isVishnuFeedEnabled() && it.isVishnuCacheCard)"Vishnu Cache Card in Debug" else it.article.articleTips.text
    it.article.articleTips.run {
        WarningParams(iconUrl, jumperUrl, tips, it.article.groupId.toString(), categoryName)
    }
}
