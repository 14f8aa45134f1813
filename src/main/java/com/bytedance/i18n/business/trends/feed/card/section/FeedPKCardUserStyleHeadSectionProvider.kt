/*
 * Pairs PKCardModelVersion2 with FeedPKCardUserStyleHeadSection under DataParserProvider through
 * @ServiceBinding; its parser forwards the model, with a value taken from the section, to
 * bindSectionValue.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class FeedPKCardUserStyleHeadSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPKCardUserStyleHeadSection::class.java

    /**
     * A new stateless binder is returned per call, so instances are interchangeable.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = FeedPKCardUserStyleHeadDataBinder()

    class FeedPKCardUserStyleHeadDataBinder : DataParser<PKCardModelVersion2, FeedPKCardUserStyleHeadSection> {
        // taskAction is not read; data is non-null, so the let block always runs.
        override fun parse(data: PKCardModelVersion2, section: FeedPKCardUserStyleHeadSection, taskAction: Map<Class<out Any>, List<Any>>?) {
            data.let { bindSectionValue(section.isCanShowSet(), it) }
        }
    }
}
