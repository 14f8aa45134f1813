/*
 * Fills the article tag section's three fetchers from a comment card. These are the mapped tag
 * data, a hide flag bound for one category, and whether the promotion tag has expired.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class FeedArticleTagDataParser : DataParser<CommentCardData2, FeedArticleTagSection> {
    override fun parse(data: CommentCardData2, section: FeedArticleTagSection, payloads: Map<Class<out Any>, List<Any>>?) {
        // 将 CommentCardData2 数据 转换为 ArticleTagData 数据
        val onlyRepost = section.sectionConfig.onlyRepost
        mapToArticleTagData(data, onlyRepost).also {
            bindDataFetcher(section.isCanShowSet, it)
        }

        // The hide flag is bound only for category name "500"; in any other category, or with no
        // feed context, checkSectionShowState is not bound here.
        section.feedContext()?.categoryName?.let {
            // 分类为 "500" 时不展示
            if (it == "500") {
                bindDataFetcher(section.checkSectionShowState, false)
            }
        }

        // Tag info is read from originArticle when it is non-null, otherwise from the article
        // itself. With no tag info, tagExpired is not bound.
        val promotion = data.articleModel.article.originArticle ?: data.articleModel.article
        val motionInfo = promotion.tagInfo ?: return
        // expireTime is compared in seconds with the current time, and 0 is never treated as
        // expired. For example, expireTime=1000 at now=1500 s gives true.
        bindDataFetcher(section.tagExpired, motionInfo.expireTime != 0L && motionInfo.expireTime <= System.currentTimeMillis() / 1000)
    }
}
