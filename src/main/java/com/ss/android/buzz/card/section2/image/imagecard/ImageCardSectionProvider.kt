/*
 * Registers the parser for the image card root section. getDataClass names BuzzImageCardModel and
 * getSectionClass names FeedImageCardSectionRootGroup. getDataParser supplies the parser that
 * moves the model into that section.
 */
package com.ss.android.buzz.card.section2.image.imagecard

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.imagecardv2.model.BuzzImageCardModel

@ServiceBinding(SectionParserProvider::class)
class ImageCardSectionProvider: SectionParserProvider {
    override fun getDataClass(): Class<*> {
        return BuzzImageCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImageCardSectionRootGroup::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ImageCardSectionParser()
    }

    class ImageCardSectionParser: DataParser<BuzzImageCardModel, FeedImageCardSectionRootGroup> {
        override fun parse(
            data: BuzzImageCardModel,
            section: FeedImageCardSectionRootGroup,
            dataPayloads: Map<Class<out Any>, List<Any>>?
        ) {
            // The whole model is dispatched unchanged and dataPayloads is ignored, so later
            // fetches in the root group return this model.
            dispatchFetched(section.dataFetcher, data)
        }
    }
}
