/*
 * Pairs PKCardModelVersion2 with FeedPKCardTopicDimensionDescriptionSection and is bound under
 * DataParserProvider by @ServiceBinding; its parser hands the model and the section's modelFetcher
 * to bindSectionValue, so the section reads the same model it was parsed from.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class FeedPKCardTopicDimensionDescriptionSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardTopicDimensionDescriptionSection::class.java

    /**
     * Each call returns a new binder, which keeps no state between parses.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKCardTopicDimensionDescriptionDataBinder()

    class FeedPKCardTopicDimensionDescriptionDataBinder : DataParser<PKCardModelVersion2, FeedPKCardTopicDimensionDescriptionSection> {
        // taskAction is ignored, and the non-null data means the let block always runs.
        override fun parse(data: PKCardModelVersion2, section: FeedPKCardTopicDimensionDescriptionSection, taskAction: Map<Class<out Any>, List<Any>>?) {
            data.let { bindSectionValue(section.modelFetcher, it) }
        }
    }
}
