/*
 * Feeds the media section group of a dynamic sticker card from BuzzDynamicStickerCardModel.
 * getDataClass and getSectionClass name the pair the parser is typed on. The parser gives the
 * group only dynamicStickerMediaModel, which the group's dataFetcher holds as a VideoCoverModel.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel

@ServiceBinding(value = SectionInfo::class)
class DynamicStickerMediaSectionInfo : SectionInfo {

    class DynamicStickerMediaDataParser :
        DataParser<BuzzDynamicStickerCardModel, FeedDynamicStickerCardMediaSectionGroup> {
        override fun parse(
            data: BuzzDynamicStickerCardModel,
            section: FeedDynamicStickerCardMediaSectionGroup,
            repliesMap: Map<Class<out Any>, List<Any>>?
        ) {
            // The group's visibility depends on this call: its canShowLogic is true only once
            // dataFetcher has data. If this parse never runs, canShowLogic stays false.
            setData(section.dataFetcher, data.dynamicStickerMediaModel)
        }
    }

    override fun getDataClass(): Class<*> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedDynamicStickerCardMediaSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DynamicStickerMediaDataParser()
    }
}
