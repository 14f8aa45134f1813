/*
 * Pairs PKCardModelVersion2 with FeedPKCardHatSection for the section framework, bound under
 * DataParserProvider by @ServiceBinding; the parser it supplies passes the model and the section's
 * modelFetcher to bindSectionValue.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class FeedPKCardHatSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardHatSection::class.java

    /**
     * A fresh, stateless binder is created per call.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKCardHatDataBinder()

    class FeedPKCardHatDataBinder : DataParser<PKCardModelVersion2, FeedPKCardHatSection> {
        // data is non-null, so the let block always runs; taskAction is not used.
        override fun parse(data: PKCardModelVersion2, section: FeedPKCardHatSection, taskAction: Map<Class<out Any>, List<Any>>?) {
            data.let { bindSectionValue(section.modelFetcher, it) }
        }
    }
}
