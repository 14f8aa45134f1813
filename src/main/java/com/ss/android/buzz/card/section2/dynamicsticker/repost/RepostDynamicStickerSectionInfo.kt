/*
 * Registers a parser under the key "repost" that feeds a FeedRepostVideoCardMediaSection from the
 * repost part of BuzzDynamicStickerCardModel. The data and section classes it reports match the
 * parser's types. The section's dataFetcher receives the nested media model, not the card or the
 * repost model.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.repost

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionInfo
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.section2.commonsection.repost.media.video.FeedRepostVideoCardMediaSection
import com.ss.android.buzz.card.section2.dynamicsticker.model.BuzzDynamicStickerCardModel

@ServiceBinding(value = SectionInfo::class)
class RepostDynamicStickerSectionInfo : SectionInfo {

    class RepostDynamicStickerDataParser : DataParser<BuzzDynamicStickerCardModel, FeedRepostVideoCardMediaSection> {
        override fun parse(
            data: BuzzDynamicStickerCardModel,
            section: FeedRepostVideoCardMediaSection,
            repliesMap: Map<Class<out Any>, List<Any>>?
        ) {
            // A card without a repost model never reaches setData. Only its sticker cover is
            // passed on, not the whole card.
            data.dynamicStickerRepostCardModel?.let {
                setData(section.dataFetcher, it.dynamicStickerMediaModel)
            }
        }
    }

    override fun getDataClass(): Class<*> {
        return BuzzDynamicStickerCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedRepostVideoCardMediaSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return RepostDynamicStickerDataParser()
    }

    /**
     * Among the SectionInfo classes shown, only this one overrides key. The others keep whatever
     * default SectionInfo provides.
     */
    override fun key(): String {
        return "repost"
    }
}
