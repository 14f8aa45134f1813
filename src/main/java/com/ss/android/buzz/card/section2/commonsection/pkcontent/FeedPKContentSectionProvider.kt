/*
 * Registers, through ServiceBinding, a DataParserProvider that ties CommentCardData2 to
 * FeedPKContentNewSection. Its parser builds an ImageCardV2Model from the card's feed item article
 * and puts it into the section's isCanShowSet. The section then reads that model to decide whether
 * to show and what to hand its delegate.
 */
package com.ss.android.buzz.card.section2.commonsection.pkcontent

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.card.imagecardv2.model.ImageCardV2Model
import com.ss.android.buzz.isPkCard

@ServiceBinding(value = DataParserProvider::class)
class FeedPKContentSectionProvider : DataParserProvider {

    override fun getDataClass(): Class<out Any> = CommentCardData2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKContentNewSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKContentDataParser()

    class FeedPKContentDataParser : DataParser<CommentCardData2, FeedPKContentNewSection> {
        override fun parse(
            data: CommentCardData2,
            section: FeedPKContentNewSection,
            map: Map<Class<out Any>, List<Any>>?
        ) {
            val model = data.feedItem.article
            // Only groupId, itemId, moduleInfo and isPkCard are taken from the article. The
            // section's show check depends on the last two.
            putData(
                section.isCanShowSet,
                ImageCardV2Model(
                    model.groupId,
                    model.itemId,
                    model.moduleInfo,
                    model.isPkCard
                )
            )
        }
    }
}
