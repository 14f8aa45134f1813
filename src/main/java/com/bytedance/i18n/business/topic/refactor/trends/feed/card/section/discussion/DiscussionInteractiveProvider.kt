/*
 * Builds the interaction section's data from a TopicDiscussionModel. The provider is registered as
 * a SectionParserProvider for DiscussionInteractiveSection and makes a new parser on each request.
 * The parser reads isArticle first, then isComment. It maps that source's counters and ids into a
 * DiscussionInteractiveData and passes the impression id and the followed flag through. Unlike the
 * header and content parsers, it writes to the section's dataFetcher property instead of calling
 * isCanShowSet().
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import com.bytedance.i18n.business.topic.refactor.trends.model.TopicDiscussionModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(service = SectionParserProvider::class)
class DiscussionInteractiveProvider : SectionParserProvider {

    class DiscussionInteractiveParser : DataParser<TopicDiscussionModel, DiscussionInteractiveSection> {
        override fun parse(
            data: TopicDiscussionModel,
            section: DiscussionInteractiveSection,
            sectionSourceMap: Map<Class<out Any>, List<Any>>?
        ) {
            // The fetcher is read as a property here; isCanShowSet() is not called.
            val dataFetcher = section.dataFetcher
            val interactiveData = if (data.isArticle) {
                val article = data.article
                // If the article is null, each count falls back to 0 and liked is false. liked is
                // true only when userDig is exactly 1, so a value of 2 gives false. digg is set to
                // true only in this branch.
                DiscussionInteractiveData(
                    groupId = article?.itemId,
                    itemId = article?.parentId,
                    commentCount = article?.digNum ?: 0,
                    liked = article != null && article.userDig == 1,
                    diggCount = article?.commentNum ?: 0,
                    replyCount = article?.repostCount ?: 0,
                    digg = true,
                    commentTime = article?.groupId ?: 0L,
                    imprId = data.impr_Id,
                    article = article,
                    followed = data.followed
                )
            } else if (data.isComment) {
                val comment = data.comment
                // Comments always get replyCount 0 and isCommentItem true. timestamp takes
                // commentId, using 0 when the comment is null.
                DiscussionInteractiveData(
                    groupId = comment?.itemId,
                    commentCount = comment?.digNum ?: 0,
                    liked = comment?.isDigged ?: false,
                    diggCount = comment?.replyNum ?: 0,
                    replyCount = 0,
                    isCommentItem = true,
                    commentTime = comment?.groupId ?: 0L,
                    timestamp = comment?.commentId ?: 0L,
                    imprId = data.impr_Id,
                    comment = comment,
                    followed = data.followed
                )
            } else {
                // When neither flag is set, all defaults are used: null ids, zero counts and false
                // flags.
                DiscussionInteractiveData()
            }
            setFetcherValue(dataFetcher, interactiveData)
        }
    }

    override fun getDataClass(): Class<*> {
        return TopicDiscussionModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return DiscussionInteractiveSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DiscussionInteractiveParser()
    }
}
