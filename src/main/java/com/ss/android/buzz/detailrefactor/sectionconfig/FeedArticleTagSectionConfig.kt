/*
 * Registers the article tag section for the "detail" scene and feeds it from CommentCardData2. Its
 * parser builds ArticleTagData with isDetail set to true and also sets whether the poll tag has
 * expired.
 */
package com.ss.android.buzz.detailrefactor.sectionconfig

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataConfig
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.card.section2.commonsection.articletag.FeedArticleTagSection

@ServiceBinding(value = SectionDataConfig::class)
class FeedArticleTagSectionConfig : SectionDataConfig {

    override fun getDataClass(): Class<out Any> {
        return CommentCardData2::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedArticleTagSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return Parser()
    }

    /**
     * Matches the isDetail value of true that the parser passes to buildArticleTagData.
     */
    override fun scene(): String = "detail"

    class Parser : DataParser<CommentCardData2, FeedArticleTagSection> {

        override fun parse(
            data: CommentCardData2,
            section: FeedArticleTagSection,
            allData: Map<Class<out Any>, List<Any>>?
        ) {
            val article = data.article
            // isDetail true lets the follow-status check in buildArticleTagData run.
            setData(section.isCanShowSet, buildArticleTagData(article, true))
            (article.repostArticle ?: article).pollInfo?.let {
                // The poll is read from the repost when one exists, which is the reverse of the
                // rank lookup in buildArticleTagData. expireTime is compared in seconds, and 0
                // means the poll never expires. For example, expireTime 100 with a current time of
                // 200 seconds gives true. With no poll, tagExpired is not set.
                setData(section.tagExpired, it.expireTime != 0L &&
                    it.expireTime <= System.currentTimeMillis() / 1000)
            }
        }
    }
}
