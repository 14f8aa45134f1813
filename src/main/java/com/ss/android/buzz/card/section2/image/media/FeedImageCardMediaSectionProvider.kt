/*
 * Supplies the parser for the gallery cover section itself. It mirrors
 * FeedImageCardMediaGroupProvider step for step but targets FeedImageCardMediaSection, so the
 * section and its group both get galleryCoverModel from one BuzzImageCardModel.
 */
package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel

@ServiceBinding(SectionParserProvider::class)
class FeedImageCardMediaSectionProvider : SectionParserProvider {
    override fun getDataClass(): Class<*> {
        return BuzzImageCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImageCardMediaSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedImageCardMediaSectionParser()
    }

    class FeedImageCardMediaSectionParser :
        DataParser<BuzzImageCardModel, FeedImageCardMediaSection> {
        override fun parse(
            data: BuzzImageCardModel,
            section: FeedImageCardMediaSection,
            dataPayloads: Map<Class<out Any>, List<Any>>?
        ) {
            // A hidden cover returns before any dispatch into the section's fetcher, and
            // dataPayloads is never read.
            if (data.shouldHideMediaCover()) return

            // This ImageGalleryModel is what the section's onBindView, onBindDataPayload and
            // canShowLogic later fetch.
            dispatchFetched(section.dataFetcher, data.galleryCoverModel)
        }
    }
}
