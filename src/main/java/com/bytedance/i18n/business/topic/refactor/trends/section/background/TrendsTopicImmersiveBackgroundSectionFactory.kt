/*
 * Pairs the TrendsTopic model class with TrendsTopicImmersiveBackgroundSection and supplies
 * ImmersiveBackgroundDataParser to fill it. The @ServiceBinding annotation exposes the class under
 * the SectionParserProvider type.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.background

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(supertype = SectionParserProvider::class)
class TrendsTopicImmersiveBackgroundSectionFactory : SectionParserProvider {
    override fun getDataClass(): Class<*> {
        return TrendsTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return TrendsTopicImmersiveBackgroundSection::class.java
    }

    /**
     * Each call builds a new parser. The parser holds no state, so separate instances behave the
     * same.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ImmersiveBackgroundDataParser()
    }
}
