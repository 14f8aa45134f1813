/*
 * Registers a parser that fills a VideoCoverSection in the "repost" area from a
 * BuzzDynamicStickerCardModel. It mirrors the simple video parser but targets the section's cover
 * data fetcher, so both sections receive the same repost media model.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.repost2

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel
import com.ss.android.buzz.card.section2.video.cover.VideoCoverSection

@ServiceBinding(DataParserProvider::class)
class DynamicStickerRepostVideoCoverDataParser : DataParserProvider {
    override fun getDataClass(): Class<BuzzDynamicStickerCardModel> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<VideoCoverSection> {
        return VideoCoverSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return VideoCoverParser()
    }

    /**
     * Uses the same area key as the simple video parser, so both parsers serve the repost area of
     * this card type.
     */
    override fun getAreaId(): String {
        return "repost"
    }

    class VideoCoverParser: DataParser<BuzzDynamicStickerCardModel, VideoCoverSection> {
        override fun parse(data: BuzzDynamicStickerCardModel, section: VideoCoverSection, dependency: Map<Class<out Any>, List<Any>>?) {
            // No cover data is set for a card without a repost model.
            data.dynamicStickerRepostCardModel?.let {
                setDataIfAlive(section.coverDataFetcher, it.dynamicStickerMediaModel)
            }
        }
    }


}
