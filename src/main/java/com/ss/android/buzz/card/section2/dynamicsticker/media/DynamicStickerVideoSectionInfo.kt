/*
 * Feeds a SimpleVideoSection from BuzzDynamicStickerCardModel by passing only its
 * dynamicStickerMediaModel to the section's dataFetcher. getDataClass and getSectionClass report
 * the same data and section classes the parser is typed on.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.media

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel

@ServiceBinding(value = SectionInfo::class)
class DynamicStickerVideoSectionInfo : SectionInfo {

    class DynamicStickerVideoDataParser : DataParser<BuzzDynamicStickerCardModel, SimpleVideoSection> {
        override fun parse(
            data: BuzzDynamicStickerCardModel,
            section: SimpleVideoSection,
            repliesMap: Map<Class<out Any>, List<Any>>?
        ) {
            // repliesMap is ignored. The cover section and the media group get this same field
            // through their own parsers, so all three sections are fed from one model.
            setData(
                section.dataFetcher,
                data.dynamicStickerMediaModel)
        }
    }

    override fun getDataClass(): Class<*> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return SimpleVideoSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DynamicStickerVideoDataParser()
    }
}
