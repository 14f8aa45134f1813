/*
 * Feeds the immersive background section. When the topic's new background has a non-blank image
 * url, it stores that url flagged as immersive. Otherwise it sets nothing, which leaves the
 * section without data.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.background

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser

class ImmersiveBackgroundDataParser : DataParser<TrendsTopic, TrendsTopicImmersiveBackgroundSection> {
    override fun parse(
        data: TrendsTopic,
        section: TrendsTopicImmersiveBackgroundSection,
        map: Map<Class<out Any>, List<Any>>?
    ) {
        val url = data.newBackground?.imageUrl()
        if (!url.isNullOrBlank()) {
            setData(section.dataFetcher, TopicBgUrl(url, true))
        }
    }
}
