/*
 * Registers, through the ServiceBinding annotation, a DataParserFactory that pairs
 * BuzzVideoCardModel data with VerticalVideoImmersiveUserHeadSection2. The factory also supplies
 * HeadDataParser to bind the two. The section framework asks the factory for the section class,
 * the data class and a parser, and each getDataParser call builds a new parser.
 */
package com.bytedance.i18n.android.feed.immersive.section.head

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel

@ServiceBinding(value = DataParserFactory::class)
class VideoCardHeadSectionProvider : DataParserFactory {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return VerticalVideoImmersiveUserHeadSection2::class.java
    }

    override fun getDataClass(): Class<*> {
        return BuzzVideoCardModel::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return HeadDataParser()
    }

    class HeadDataParser :
        DataParser<BuzzVideoCardModel, VerticalVideoImmersiveUserHeadSection2> {

        override fun parse(
            model: BuzzVideoCardModel,
            section: VerticalVideoImmersiveUserHeadSection2,
            allData: Map<Class<out Any>, List<Any>>?
        ) {
            // Binding forwards only the card model to the section, passing it through the
            // section's data fetcher with dispatchData.
            dispatchData(section.dataFetcher(), model)
        }
    }
}
