/*
 * Registers, through ServiceBinding, a DataParserProvider that ties CommentCardData2 to
 * FeedPromoteSection. Its parser puts the card's article into the section's isCanShowSet, where
 * FeedPromoteSection reads its promote entry, pinnedFlag and groupId.
 */
package com.ss.android.buzz.card.section2.commonsection.promote

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2

@ServiceBinding(value = DataParserProvider::class)
class FeedPromoteSectionProvider : DataParserProvider {

    override fun getDataClass(): Class<out Any> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPromoteSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPromoteDataParser()

    class FeedPromoteDataParser : DataParser<CommentCardData2, FeedPromoteSection> {

        override fun parse(
            data: CommentCardData2,
            section: FeedPromoteSection,
            map: Map<Class<out Any>, List<Any>>?
        ) {
            // Unlike the PK parser, no new model is built here; the article object itself is
            // passed to putData.
            putData(section.isCanShowSet, data.article)
        }
    }
}
