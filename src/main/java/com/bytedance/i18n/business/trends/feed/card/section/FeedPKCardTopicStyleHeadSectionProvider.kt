/*
 * Pairs PKCardModelVersion2 with FeedPKCardTopicStyleHeadSection and is bound under
 * DataParserProvider by @ServiceBinding; the parser it returns gives the model and the section's
 * modelFetcher to bindSectionValue.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class FeedPKCardTopicStyleHeadSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardTopicStyleHeadSection::class.java

    /**
     * Returns a fresh binder each time; it has no fields, so instances are interchangeable.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKCardTopicStyleHeadDataBinder()

    class FeedPKCardTopicStyleHeadDataBinder : DataParser<PKCardModelVersion2, FeedPKCardTopicStyleHeadSection> {
        // taskAction plays no part, and because data is non-null the let block always runs.
        override fun parse(data: PKCardModelVersion2, section: FeedPKCardTopicStyleHeadSection, taskAction: Map<Class<out Any>, List<Any>>?) {
            data.let { bindSectionValue(section.modelFetcher, it) }
        }
    }
}
