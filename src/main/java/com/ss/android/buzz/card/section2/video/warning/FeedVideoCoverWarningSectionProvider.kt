/*
 * Tells the section framework that FeedVideoCoverWarningSection is fed from BuzzVideoCardModel and
 * supplies the parser. That parser moves the cover model into the section's fetcher.
 */
package com.ss.android.buzz.card.section2.video.warning

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(SectionProvider::class)
class FeedVideoCoverWarningSectionProvider : SectionProvider {
    override fun getDataClass(): Class<*> = BuzzVideoCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedVideoCoverWarningSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedVideoCoverWarningDataParser()

    class FeedVideoCoverWarningDataParser :
        DataParser<BuzzVideoCardModel, FeedVideoCoverWarningSection> {
        override fun parse(
            data: BuzzVideoCardModel,
            section: FeedVideoCoverWarningSection,
            sectionDataManager: Map<Class<out Any>, List<Any>>?
        ) {
            // Stores the card's videoCoverModel in the section fetcher.
            // FeedVideoCoverWarningSlice.onBindData reads the article tip text from that fetcher.
            setFetcherValue(section.isCanShowSet, data.videoCoverModel)
        }
    }
}
