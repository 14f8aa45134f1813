/*
 * Parses a BuzzImageTextCardModel for FeedCanvasMediaSection. Unless the card is hidden, it gives
 * the section's dataFetcher the nested imageTextCardModel, which the section then binds to its
 * cover presenter.
 */
package com.ss.android.buzz.card.section2.canvas.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel

@ServiceBinding(value = DataParserProvider::class)
class CanvasMediaDataParserProvider : DataParserProvider {
    override fun getDataClass() = BuzzImageTextCardModel::class.java

    override fun getSectionClass() = FeedCanvasMediaSection::class.java

    override fun getDataParser(): DataParser<*, FeedCanvasMediaSection> {
        return CanvasMediaDataParser()
    }

    class CanvasMediaDataParser : DataParser<BuzzImageTextCardModel, FeedCanvasMediaSection> {
        override fun parse(
            data: BuzzImageTextCardModel,
            section: FeedCanvasMediaSection,
            extraData: Map<Class<out Any>, List<Any>>?
        ) {
            // A hidden card returns before this parse sets any value, so
            // FeedCanvasMediaSection.canShowLogic can find fetchOrNull to be null.
            if (data.isHidden) {
                return
            }
            // Uses data.imageTextCardModel, while the repost parser takes the reposted item's image media.
            setFetcherValue(section.dataFetcher, data.imageTextCardModel)
        }
    }
}
