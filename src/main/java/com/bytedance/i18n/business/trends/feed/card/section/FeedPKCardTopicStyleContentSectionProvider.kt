/*
 * Pairs PKCardModelVersion2 with FeedPKCardTopicStyleContentSection under DataParserProvider
 * through @ServiceBinding; its parser forwards the model to bindSectionValue along with the
 * section's dataFetcher, which is named differently from the modelFetcher used by sibling
 * sections.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class FeedPKCardTopicStyleContentSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardTopicStyleContentSection::class.java

    /**
     * A new stateless binder is built on each call.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKCardTopicStyleContentDataBinder()

    class FeedPKCardTopicStyleContentDataBinder : DataParser<PKCardModelVersion2, FeedPKCardTopicStyleContentSection> {
        override fun parse(
            data: PKCardModelVersion2,
            section: FeedPKCardTopicStyleContentSection,
            taskAction: Map<Class<out Any>, List<Any>>?) {
            // taskAction is not read; data is non-null, so bindSectionValue is always called.
            data.let { bindSectionValue(section.dataFetcher, it) }
        }
    }
}
