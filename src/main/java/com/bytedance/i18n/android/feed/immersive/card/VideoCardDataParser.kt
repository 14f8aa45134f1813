/*
 * Registers, through ServiceBinding, a factory that pairs BuzzVideoCardModel data with
 * VerticalVideoImmersiveRootSectionGroup sections. The framework gets a Parser from it, and parse
 * pushes the model into the group's videoCardFetcher, from which the group's sections can read it.
 */
package com.bytedance.i18n.android.feed.immersive.card

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(value = DataParserFactory::class)
class VideoCardDataParser : DataParserFactory {
    override fun getDataClass() = BuzzVideoCardModel::class.java

    override fun getSectionClass(): Class<VerticalVideoImmersiveRootSectionGroup> = VerticalVideoImmersiveRootSectionGroup::class.java

    override fun getDataParser() = Parser()

    class Parser : DataParser<BuzzVideoCardModel, VerticalVideoImmersiveRootSectionGroup> {
        // The payload map is ignored; only the model itself is forwarded.
        override fun parse(data: BuzzVideoCardModel, section: VerticalVideoImmersiveRootSectionGroup, dataPayload: Map<Class<out Any>, List<Any>>?) {
            // Hand the card model to the root section group's fetcher
            dispatchData(section.videoCardFetcher, data)
        }
    }
}
