/*
 * Pairs the TrendsTopic model class with TrendsTopicNormalBackgroundSection and supplies
 * NormalBackgroundDataParser to fill it. @ServiceBinding exposes the class under the
 * SectionParserProvider type.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.background

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(supertype = SectionParserProvider::class)
class TrendsTopicNormalBackgroundSectionFactory : SectionParserProvider {
    override fun getDataClass(): Class<*> {
        return TrendsTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return TrendsTopicNormalBackgroundSection::class.java
    }

    /**
     * Each call builds a new parser. It holds no state, so instances are interchangeable.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return NormalBackgroundDataParser()
    }
}
