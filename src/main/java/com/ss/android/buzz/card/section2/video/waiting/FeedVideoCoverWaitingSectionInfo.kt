/*
 * Registers the cover-waiting section with the section framework. It takes a BuzzVideoCardModel,
 * builds FeedVideoCoverWaitingSection and parses with FeedVideoCoverWaitingDataParser.
 */
package com.ss.android.buzz.card.section2.video.waiting

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(value = SectionInfo::class)
class FeedVideoCoverWaitingSectionInfo :SectionInfo {
    override fun getDataClass(): Class<*> {
        // This is the same data class that FeedVideoCardSectionInfo declares.
        return BuzzVideoCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedVideoCoverWaitingSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedVideoCoverWaitingDataParser()
    }

    class FeedVideoCoverWaitingDataParser : DataParser<BuzzVideoCardModel, FeedVideoCoverWaitingSection> {

        override fun parse(
            data: BuzzVideoCardModel,
            section: FeedVideoCoverWaitingSection,
            sectionDataMap: Map<Class<out Any>, List<Any>>?
        ) {
            // Only the nested videoCoverModel reaches coverDataFetcher, which matches its
            // VideoCoverModel type; the video card parser passes the whole BuzzVideoCardModel
            // instead. sectionDataMap is ignored.
            dispatchData(section.coverDataFetcher,data.videoCoverModel)
        }
    }
}
