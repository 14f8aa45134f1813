/*
 * Registers, through ServiceBinding, how a BuzzVideoCardModel feeds a SimpleVideoSection: the
 * getters pair the data class with the section class and hand out the parser that copies the data
 * across.
 */
package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

/**
 * Sends the cover model of a video card to the card's SimpleVideoSection, the same model that the
 * cover's waiting section gets.
 */
@ServiceBinding(value = SectionInfo::class)
class FeedVideoCardVideoSectionInfo : SectionInfo {
    override fun getDataClass(): Class<*> = BuzzVideoCardModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = SimpleVideoSection::class.java

    /**
     * Each call returns a new parser, which keeps no state.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedVideoCardVideoDataParser()

    class FeedVideoCardVideoDataParser : DataParser<BuzzVideoCardModel, SimpleVideoSection> {
        override fun parse(
            data: BuzzVideoCardModel,
            section: SimpleVideoSection,
            sectionDataMap: Map<Class<out Any>, List<Any>>?
        ) {
            // Only videoCoverModel reaches the section's dataFetcher; sectionDataMap and the rest
            // of the card model are left unread.
            setData(section.dataFetcher, data.videoCoverModel)
        }
    }
}
