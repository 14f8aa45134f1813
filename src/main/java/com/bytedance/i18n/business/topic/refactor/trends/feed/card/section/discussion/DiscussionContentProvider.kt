/*
 * Builds the content section's data from a TopicDiscussionModel. The provider is registered as a
 * SectionParserProvider. It pairs the model class with DiscussionContentSection and returns a new
 * parser on every getDataParser call. The parser chooses a branch: it checks isArticle first, then
 * isComment, and otherwise uses an empty case. It copies the matching text and ids into a
 * DiscussionContentData, then stores that object in the fetcher it got from the section.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(service = SectionParserProvider::class)
class DiscussionContentProvider : SectionParserProvider {

    class DiscussionContentParser : DataParser<TopicDiscussionModel, DiscussionContentSection> {
        override fun parse(
            data: TopicDiscussionModel,
            section: DiscussionContentSection,
            sectionSourceMap: Map<Class<out Any>, List<Any>>?
        ) {
            val dataFetcher = section.isCanShowSet()
            // Because isArticle is tested first, a model with both flags set is treated as an
            // article.
            val contentData = if (data.isArticle) {
                val article = data.article
                // Falls back to the plain title when the rich title is empty
                val content = if (!article?.richTitle.isNullOrEmpty()) article?.richTitle else article?.title
                DiscussionContentData(
                    content,
                    article?.groupId,
                    data.getItemId(),
                    isArticle = true,
                    commentId = article?.groupId
                )
            } else if (data.isComment) {
                val comment = data.comment
                // In a comment, the comment's commentId fills both the groupId slot and replyId,
                // while its groupId goes into commentId.
                DiscussionContentData(
                    comment?.text,
                    comment?.commentId,
                    data.getItemId(),
                    isComment = true,
                    commentId = comment?.groupId,
                    replyId = comment?.commentId
                )
            } else {
                // When neither flag is set, every field keeps its null or false default.
                DiscussionContentData()
            }
            // The fetcher is filled only after the data object is fully built.
            setFetcherValue(dataFetcher, contentData)
        }
    }

    override fun getDataClass(): Class<*> {
        return TopicDiscussionModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return DiscussionContentSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DiscussionContentParser()
    }
}
