/*
 * Turns a TrendsTopic into a TopicNameStyle and dispatches it into the section's fetcher.
 * canShowLogic and onBindView then read that fetcher.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.topicname

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser

class TrendsTopicNameDataParser : DataParser<TrendsTopic, TrendsTopicNameSection> {

    override fun parse(
        data: TrendsTopic,
        section: TrendsTopicNameSection,
        model: Map<Class<out Any>, List<Any>>?
    ) {
        // A null isTrendRank is treated as false.
        dispatchData(
            section.isCanShowSet(),
            TopicNameStyle(data.name, data.trendInfo, data.isTrendRank ?: false)
        )
    }
}
