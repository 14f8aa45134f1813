/*
 * Pairs PKCardModelVersion2 with FeedPKCardUserStyleDescriptionSection and is bound under
 * DataParserProvider by @ServiceBinding; its parser forwards the model, together with a value
 * taken from the section, to bindSectionValue.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class FeedPKCardUserStyleDescriptionSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardUserStyleDescriptionSection::class.java

    /**
     * Each call builds a new binder; the binder keeps no state between parses, so sharing or
     * recreating it changes nothing.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKCardUserStyleDescriptionDataBinder()

    class FeedPKCardUserStyleDescriptionDataBinder : DataParser<PKCardModelVersion2, FeedPKCardUserStyleDescriptionSection> {
        // taskAction is ignored, and the non-null data means the let block always runs.
        override fun parse(data: PKCardModelVersion2, section: FeedPKCardUserStyleDescriptionSection, taskAction: Map<Class<out Any>, List<Any>>?) {
            data.let { bindSectionValue(section.isCanShowSet(), it) }
        }
    }
}
