/*
 * Copies creator info, guide info and an opinion-topic flag from a TrendsTopic into the carousel
 * section's data.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.carousel

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser

class TrendsTopicCarouselDataParser : DataParser<TrendsTopic, TrendsTopicCarouselSection> {
    override fun parse(
        data: TrendsTopic,
        section: TrendsTopicCarouselSection,
        map: Map<Class<out Any>, List<Any>>?
    ) {
        // Unlike the background parsers, this always sets data, even when both infos are null.
        setData(section.dataFetcher, TopicCarouselInfo(data.creatorInfo, data.guideInfo, data.opinionTopicInfo != null))
    }
}
