/*
 * Registered as a SectionDefinition service binding. It links the TrendsTopic data class to
 * TrendsTopicNameSection and returns a new TrendsTopicNameDataParser on each createDataParser
 * call. The three returns must agree, because the parser is typed on TrendsTopic and
 * TrendsTopicNameSection.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.topicname

import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDefinition
import com.bytedance.i18n.sdk.core.section.section.AbsSection

/*
* 话题名称部分的声明, 用于section与数据绑定
 */
@ServiceBinding(SectionDefinition::class)
class TrendsTopicNameSectionDefinition : SectionDefinition {

    override fun getDataClass(): Class<*> {
        return TrendsTopic::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return TrendsTopicNameSection::class.java
    }

    override fun createDataParser(): DataParser<*, out AbsSection<*>> {
        return TrendsTopicNameDataParser()
    }
}
