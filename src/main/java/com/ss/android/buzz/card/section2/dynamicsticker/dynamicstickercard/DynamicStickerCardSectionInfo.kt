/*
 * Links BuzzDynamicStickerCardModel data to the dynamic sticker root section group and supplies
 * the parser that fills that group. The data class and section class reported here are the same
 * pair the parser is typed on. The parser hands the whole card model, not a nested part, to the
 * group's dataFetcher.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel

@ServiceBinding(SectionInfo::class)
class DynamicStickerCardSectionInfo : SectionInfo {
    override fun getDataClass(): Class<*> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedDynamicStickerCardRootSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return DynamicStickerCardDataParser()
    }

    class DynamicStickerCardDataParser :
        DataParser<BuzzDynamicStickerCardModel, FeedDynamicStickerCardRootSectionGroup> {
        override fun parse(
            data: BuzzDynamicStickerCardModel,
            section: FeedDynamicStickerCardRootSectionGroup,
            repliesMap: Map<Class<out Any>, List<Any>>?
        ) {
            // repliesMap is not read. The root group later reads this model from dataFetcher in
            // onBindView, in hasStickerItems and in the lambdas given to its consumers.
            setData(section.dataFetcher, data)
        }
    }
}
