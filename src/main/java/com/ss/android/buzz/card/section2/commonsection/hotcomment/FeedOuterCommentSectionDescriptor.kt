/*
 * Pairs CommentCardData2 with FeedOuterCommentSection and supplies a parser that copies the data's
 * commentCardData into the section's commentData fetcher. The section later reads that fetcher
 * when it decides whether to show and when it binds.
 */
package com.ss.android.buzz.card.section2.commonsection.hotcomment

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDescriptor
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(
    SectionDescriptor::class
)
class FeedOuterCommentSectionDescriptor : SectionDescriptor {
    override fun getDataClass(): Class<out Any> = CommentCardData2::class.java
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedOuterCommentSection::class.java
    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        FeedOuterCommentSectionParser()

    class FeedOuterCommentSectionParser : DataParser<CommentCardData2, FeedOuterCommentSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedOuterCommentSection,
            payloadMap: Map<Class<out Any>, List<Any>>?
        ) {
            // payloadMap is not read, so full binds and payload binds store the same value.
            bindSectionData(section.commentData, data.commentCardData)

        }
    }
}
