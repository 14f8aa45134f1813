/*
 * Supplies the parser for the media section group. From a BuzzImageCardModel it takes only
 * galleryCoverModel and dispatches it into the group's ImageGalleryModel fetcher, which the
 * group's canShowLogic then checks.
 */
package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel

@ServiceBinding(SectionParserProvider::class)
class FeedImageCardMediaGroupProvider : SectionParserProvider {
    override fun getDataClass(): Class<*> {
        return BuzzImageCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImageCardMediaSectionGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return FeedImageCardMediaGroupParser()
    }

    class FeedImageCardMediaGroupParser :
        DataParser<BuzzImageCardModel, FeedImageCardMediaSectionGroup> {
        override fun parse(
            data: BuzzImageCardModel,
            section: FeedImageCardMediaSectionGroup,
            dataPayloads: Map<Class<out Any>, List<Any>>?
        ) {
            // A hidden cover returns before any dispatch, so this parse adds nothing to the
            // group's fetcher and dataPayloads is never read.
            if (data.shouldHideMediaCover()) return

            dispatchFetched(section.dataFetcher, data.galleryCoverModel)
        }
    }
}
