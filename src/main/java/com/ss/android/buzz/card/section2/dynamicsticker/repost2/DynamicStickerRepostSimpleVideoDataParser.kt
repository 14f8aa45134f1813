/*
 * Registers a parser that feeds BuzzDynamicStickerCardModel data into a SimpleVideoSection in the
 * "repost" area. The provider methods name the data class, the section class and the area. The
 * nested parser copies the repost's sticker media model into the section's video data fetcher.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.repost2

import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel

@ServiceBinding(DataParserProvider::class)
class DynamicStickerRepostSimpleVideoDataParser : DataParserProvider {
    override fun getDataClass(): Class<BuzzDynamicStickerCardModel> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<SimpleVideoSection> {
        return SimpleVideoSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return SimpleVideoParser()
    }

    override fun getAreaId(): String {
        return "repost"
    }

    class SimpleVideoParser : DataParser<BuzzDynamicStickerCardModel, SimpleVideoSection> {
        override fun parse(
            data: BuzzDynamicStickerCardModel,
            section: SimpleVideoSection,
            dependency: Map<Class<out Any>, List<Any>>?
        ) {
            // Does nothing when the card has no repost model, so the section receives no video
            // data for such cards.
            data.dynamicStickerRepostCardModel?.let {
                setDataIfAlive(section.videoDataFetcher, it.dynamicStickerMediaModel)
            }
        }
    }
}
