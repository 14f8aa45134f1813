package com.bytedance.i18n.business.topic.refactor.trends.section.background

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser

class NormalBackgroundDataParser : DataParser<TrendsTopic, TrendsTopicNormalBackgroundSection> {
    override fun parse(
        data: TrendsTopic,
        section: TrendsTopicNormalBackgroundSection,
        map: Map<Class<out Any>, List<Any>>?
    ) {
        // With a new background present, only a missing or blank url falls back to the normal background
        if (data.newBackground != null && !data.newBackground?.imageUrl().isNullOrBlank()) {
            return
        }
        // A missing trends image gives an empty url, which the section shows as the built-in
        // drawable.
        setData(section.dataFetcher, TopicBgUrl(data.trendsBgImage?.url ?: "", false))
    }
}
