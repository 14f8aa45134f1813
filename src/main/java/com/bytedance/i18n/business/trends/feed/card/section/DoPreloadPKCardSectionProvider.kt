/*
 * Links PKCardModelVersion2 data to DoPreloadTopicDetailPagePKCardTopicStyleContentSection: the
 * provider reports both classes, and its parser hands the model to bindSectionValue together with
 * the section's sectionData.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = DataParserProvider::class)
class DoPreloadPKCardSectionProvider : DataParserProvider {
    override fun getDataClass(): Class<*> = PKCardModelVersion2::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = DoPreloadTopicDetailPagePKCardTopicStyleContentSection::class.java

    /**
     * Builds a new binder on every call; the binder holds no state, so any instance does the same
     * work.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> = DoPreloadPKCardDataBinder()

    class DoPreloadPKCardDataBinder : DataParser<PKCardModelVersion2, DoPreloadTopicDetailPagePKCardTopicStyleContentSection> {
        // taskAction is never read; only the model and the section's sectionData reach
        // bindSectionValue, and data is non-null, so the let block always runs.
        override fun parse(data: PKCardModelVersion2, section: DoPreloadTopicDetailPagePKCardTopicStyleContentSection, taskAction: Map<Class<out Any>, List<Any>>?) {
            data.let { bindSectionValue(section.sectionData, it) }
        }
    }
}
