/*
 * Routes the sticker media part of BuzzDynamicStickerCardModel into a VideoCoverSection. The
 * parser is typed on the same data and section classes that getDataClass and getSectionClass
 * report. It passes only dynamicStickerMediaModel to the section's dataFetcher, not the whole
 * card.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.video.cover.VideoCoverSection

@ServiceBinding(value = SectionInfo::class)
class DynamicStickerCoverSectionInfo : SectionInfo {

    class DynamicStickerCoverDataParser : DataParser<BuzzDynamicStickerCardModel, VideoCoverSection> {
        override fun parse(
            data: BuzzDynamicStickerCardModel,
            section: VideoCoverSection,
            repliesMap: Map<Class<out Any>, List<Any>>?
        ) {
            // repliesMap is not read. The cover section gets the same dynamicStickerMediaModel
            // field that the media group and video section parsers pass on.
            setData(
                section.dataFetcher,
                data.dynamicStickerMediaModel)
        }
    }

    override fun getDataClass(): Class<*> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return VideoCoverSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DynamicStickerCoverDataParser()
    }
}
