/*
 * Describes the video card section to the section framework: BuzzVideoCardModel is its data type,
 * FeedVideoCardRootSectionGroup its section class and FeedVideoCardDataParser its parser.
 */
package com.ss.android.buzz.card.section2.video.videocard

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(value = SectionInfo::class)
class FeedVideoCardSectionInfo : SectionInfo{
    override fun getDataClass(): Class<*> {
        return BuzzVideoCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedVideoCardRootSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedVideoCardDataParser()
    }

    class FeedVideoCardDataParser : DataParser<BuzzVideoCardModel, FeedVideoCardRootSectionGroup> {

        override fun parse(
            data: BuzzVideoCardModel,
            section: FeedVideoCardRootSectionGroup,
            sectionDataMap: Map<Class<out Any>, List<Any>>?
        ) {
            // Hands the whole model to the section's dataFetcher, which the group reads through
            // fetch(); sectionDataMap is not used.
            dispatchData(section.dataFetcher,data)
        }
    }
}
