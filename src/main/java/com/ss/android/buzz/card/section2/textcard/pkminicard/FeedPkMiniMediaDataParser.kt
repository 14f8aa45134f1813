/*
 * Supplies the data step for FeedPkMiniMediaSection. Registered as a DataParserSpec, it pairs
 * BuzzTextCardModel with that section and returns a parser that copies the model's preLinkData
 * into the section's linkDataFetcher.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserSpec
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

@ServiceBinding(value = DataParserSpec::class)
class FeedPkMiniMediaDataParser : DataParserSpec {

    override fun getDataClass(): Class<out Any> {
        return BuzzTextCardModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedPkMiniMediaSection::class.java
    }

    override fun getDataParser(): DataParser<out Any, out AbsSection<*>> {
        return FeedPkMiniMediaDataBinder()
    }

    class FeedPkMiniMediaDataBinder :
        DataParser<BuzzTextCardModel, FeedPkMiniMediaSection> {

        override fun parse(
            data: BuzzTextCardModel,
            section: FeedPkMiniMediaSection,
            sectionDataArray: Map<Class<out Any>, List<Any>>?
        ) {
            // When the pre-link is hidden, this model binds nothing into linkDataFetcher. The
            // section's fetchOrNull then has no data from it, so canShowLogic returns false and
            // onBindView does nothing.
            if (!data.isPreLinkHidden()) {
                bindSectionData(section.linkDataFetcher, data.preLinkData)
            }
        }
    }
}
