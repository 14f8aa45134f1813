/*
 * Registered as a DataParserProvider so that CommentCardData2 items feed FeedRepostContentSection.
 * The nested parser copies the comment's repost info and content model into that section's two
 * fetchers, which decide whether the section shows and what it draws.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(DataParserProvider::class)
class RepostCommentDataParserProvider : DataParserProvider {
    override fun getDataClass() = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedRepostContentSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return RepostCommentDataParser()
    }

    class RepostCommentDataParser : DataParser<CommentCardData2, FeedRepostContentSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedRepostContentSection,
            map: Map<Class<out Any>, List<Any>>?
        ) {
            // When commentInfo is null, nothing is fetched, and both of the section's fetchers
            // stay unfed for this item.
            data.commentInfo?.let {
                fetchData(section.repostDataFetcher, it.repostInfo)
                fetchData(section.contentDataFetcher, it.contentModel)
            }

        }
    }
}
