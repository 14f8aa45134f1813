/*
 * Registered through ServiceBinding as the TopicTypeConfig for TrendsTopic, supplying the view
 * type, fragments, fragment config and statistics for trends topic pages. bindTopic must run
 * before createWidgetFragment and createFragmentConfig, because it sets the pinMode and arguments
 * fields they read. Until then, pinMode stays false and arguments stays a TrendsTopicArguments
 * built from 0.
 */
package com.bytedance.i18n.business.topic.refactor.trends.config

import androidx.fragment.app.Fragment

import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.config.TopicInfoFragmentConfig
import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.config.TopicWidget
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.refactor.trends.TrendsTopicBackgroundChecker
import com.bytedance.i18n.business.topic.refactor.trends.TrendsTopicHeaderFragment
import com.bytedance.i18n.business.topic.refactor.trends.TrendsTopicWidgetFragment
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopicArguments
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(
    value = TopicTypeConfig::class)
class TrendsTopicConfig : TopicTypeConfig {
    companion object

    /**
     * Rebuilt by each bindTopic call and passed as is to the widget fragment when it is created.
     */
    @JvmField
    var arguments: TrendsTopicArguments =
        TrendsTopicArguments(0)

    @JvmField
    var pinMode: Boolean = false

    override val topicClass: Class<out BuzzTopic> get() {
        return TrendsTopic::class.java
    }

    override fun getViewType(): Int = 3

    override fun createWidgetFragment(): TopicWidget =
        TrendsTopicWidgetFragment(arguments)

    override fun createFragment(context: TopicDetailContext): Fragment =
        TrendsTopicHeaderFragment()

    override fun createFragmentConfig(context: TopicDetailContext): TopicInfoFragmentConfig {
        // Pin mode forces the config. Otherwise, a TrendsTopic with a non-null newBackground gets
        // force false with no background color, and any other topic gets the default config.
        return if (pinMode){
            TopicInfoFragmentConfig(
                force = true,
                backgroundColor = null,
                allowBackgroundColor = true
            )
        } else {
            val buzzTopic = context.buzzTopic
            val highLight = if (buzzTopic is TrendsTopic) buzzTopic.newBackground else null
            if (highLight != null)
                TopicInfoFragmentConfig(
                    force = false,
                    backgroundColor = null
                )
            else
                TopicInfoFragmentConfig()
        }
    }

    override fun bindTopic(context: TopicDetailContext) {
        // Precondition: the context's topic must be a TrendsTopic, otherwise this cast throws.
        val trendsTopic = context.buzzTopic as TrendsTopic
        // The data provider is only looked up when an activity is attached
        pinMode = context.activity?.let {
            ClassRegistry.require(
                TopicDataProvider::class.java,
                521,
                2
            ).isPinMode(it)
        } ?: false
        // The toast type is 2 in pin mode, else 1 if the topic has a new background, else 0. For
        // example, a topic outside pin mode with no new background yields 0.
        arguments = TrendsTopicArguments(
            queryRelatedPToastType = if (pinMode)
                2
            else
                (if (TrendsTopicBackgroundChecker.hasNewBackground(trendsTopic)) 1 else 0),
            topicTabType = trendsTopic.innerForumType
        )
    }

    override fun reportStatistics(helper: EventParamHelper, context: TopicDetailContext) {
        val type = context.buzzTopic.innerForumType
        // An innerForumType of 1 reports long_time_topic; every other value, including 0, reports
        // hot_topic.
        helper.putString(
            "view_tab",
            when(type) {
                1 -> "long_time_topic"
                else -> "hot_topic"
            }
        )
        // manage_type is 1 only when managePannelSetting is non-null and non-empty, and 0
        // otherwise.
        helper.putInt(
            "manage_type",
            if (context.buzzTopic.managePannelSetting.isNullOrEmpty()) 0 else 1
        )
    }
}
