/*
 * Builds the header section's data from a TopicDiscussionModel. A registered SectionParserProvider
 * links that model to DiscussionHeaderSection and gives out a new parser on each request. The
 * parser takes the author from the article's user or from the comment's own fields. It then stores
 * a DiscussionHeaderData in the fetcher returned by section.isCanShowSet().
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(service = SectionParserProvider::class)
class DiscussionHeaderProvider : SectionParserProvider {

    class DiscussionHeaderParser : DataParser<TopicDiscussionModel, DiscussionHeaderSection> {
        override fun parse(
            data: TopicDiscussionModel,
            section: DiscussionHeaderSection,
            sectionSourceMap: Map<Class<out Any>, List<Any>>?
        ) {
            val dataFetcher = section.isCanShowSet()
            // isArticle wins over isComment. If the article or its user is null, every header
            // field becomes null.
            val headerData = if (data.isArticle) {
                val user = data.article?.user
                DiscussionHeaderData(user?.avatar?.url, user?.name, user?.id)
            } else if (data.isComment) {
                val comment = data.comment
                // Comment authors come from flat fields on the comment, not from a nested user
                // object.
                DiscussionHeaderData(comment?.avatarUrl, comment?.userName, comment?.userId)
            } else {
                // If the model is neither an article nor a comment, the header is empty.
                DiscussionHeaderData()
            }
            setFetcherValue(dataFetcher, headerData)
        }
    }

    override fun getDataClass(): Class<*> {
        return TopicDiscussionModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return DiscussionHeaderSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DiscussionHeaderParser()
    }
}
