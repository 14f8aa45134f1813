/*
 * Registers, as a SectionProvider, the link from TrendsTopic data to TrendsTopicTrendingNoSection.
 * Its TrendingNoDataParser turns each topic into a TrendingNo and stores it in the section's
 * dataFetcher, which the section's visibility check and binding then read.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.trendingno

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(value = SectionProvider::class)
class TrendsTopicTrendingNoSectionProvider : SectionProvider {
    override fun getDataClass(): Class<*> = TrendsTopic::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = TrendsTopicTrendingNoSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return TrendingNoDataParser()
    }

    class TrendingNoDataParser : DataParser<TrendsTopic, TrendsTopicTrendingNoSection> {
        override fun parse(data: TrendsTopic, section: TrendsTopicTrendingNoSection, dataDepository: Map<Class<out Any>, List<Any>>?) {
            // A topic with neither field gets no data set. opinionTopicInfo is only tested here
            // and is not copied, so for example a topic with null trendInfo but opinionTopicInfo
            // set yields TrendingNo(id, forumLabel, null).
            if (data.trendInfo != null || data.opinionTopicInfo != null) {
                setData(section.dataFetcher, TrendingNo(data.id, data.forumLabel, data.trendInfo))
            }
        }
    }
}
