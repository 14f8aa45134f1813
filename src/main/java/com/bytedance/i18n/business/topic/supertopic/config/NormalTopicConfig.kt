/*
 * Configures how a plain BuzzTopic detail page is built: type 0, an FbRelationConfig built from
 * false and null, a SuperTopicHeaderFragment header, and a NormalTopicWidgetFragment widget unless
 * the topic provider says to skip it. prepare has to run before createWidget, since it sets the
 * skipWidget flag that createWidget reads. The class is registered as a TopicTypeConfig service
 * through ServiceBinding.
 */
package com.bytedance.i18n.business.topic.supertopic.config

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.config.FbRelationConfig
import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.config.TopicWidget
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.supertopic.NormalTopicWidgetFragment
import com.bytedance.i18n.business.topic.supertopic.SuperTopicHeaderFragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TopicTypeConfig::class)
class NormalTopicConfig : TopicTypeConfig {
    override var type = 0
    override val topicClass: Class<out BuzzTopic> = BuzzTopic::class.java

    // 为 true 时不展示 widget
    private var skipWidget = false

    override fun prepare(context: TopicDetailContext) {
        // With no activity in the context the flag falls back to false, so the widget is created.
        skipWidget = context.activity?.let { activity ->
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).shouldSkipWidget(activity)
        } ?: false
    }

    override fun fbRelationConfig(context: TopicDetailContext): FbRelationConfig {
        return FbRelationConfig(false, null)
    }

    override fun fillEventParams(helper: EventParamHelper, context: TopicDetailContext) {
    }

    override fun createHeaderFragment(context: TopicDetailContext): Fragment {
        return SuperTopicHeaderFragment()
    }

    override fun createWidget(): TopicWidget? =
        if (skipWidget) {
            // Returning null means this page gets no widget at all.
            null
        } else NormalTopicWidgetFragment()
}
