/*
 * Feeds opinion info into TopicOpinionInfoSection for a topic that is not a normal topic. It does
 * so only when the topic object is a TrendsTopic that carries opinion info.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.isNormalTopic

class TopicOpinionParser : DataParser<BuzzTopic, TopicOpinionInfoSection> {
    override fun parse(
        data: BuzzTopic,
        section: TopicOpinionInfoSection,
        deps: Map<Class<out Any>, List<Any>>?
    ) {
        if (data.isNormalTopic) {
            return
        }
        (data as? TrendsTopic)?.opinionTopicInfo?.let {
            feedSectionData(section.opinionInfoData, it)
        }
    }
}
