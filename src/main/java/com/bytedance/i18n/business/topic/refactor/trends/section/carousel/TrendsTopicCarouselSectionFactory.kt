/*
 * Pairs the TrendsTopic model class with TrendsTopicCarouselSection and supplies
 * TrendsTopicCarouselDataParser to fill it. @ServiceBinding exposes the class under the
 * SectionParserProvider type.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.carousel

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(supertype = SectionParserProvider::class)
class TrendsTopicCarouselSectionFactory : SectionParserProvider {
    override fun getDataClass(): Class<*> {
        return TrendsTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return TrendsTopicCarouselSection::class.java
    }

    /**
     * Returns a fresh parser on each call. It holds no state, so callers need not share one.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return TrendsTopicCarouselDataParser()
    }
}
