/*
 * Registers the section description that maps CommentCardData2 to FeedFastCommentSection. Its
 * parser turns each card into a FastCommentData through create and stores it in the section's
 * dataFetcher. The section later reads that data when binding and when handling actions.
 */
package com.ss.android.buzz.card.section2.commonsection.fastcomment

import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = SectionInfo::class)
class FastCommentSectionInfo : SectionInfo {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        FastCommentDataParser()

    override fun getDataClass(): Class<*> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedFastCommentSection::class.java

    class FastCommentDataParser : DataParser<CommentCardData2, FeedFastCommentSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedFastCommentSection,
            preData: Map<Class<out Any>, List<Any>>?
        ) {
            // feedContext() must yield a context here, because create takes a non-null FeedContext
            // to read the fragment and category.
            setValue(section.dataFetcher, create(data, section.feedContext()))
        }
    }
}
