package com.bytedance.i18n.business.topic.framework.config

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * What one type of topic brings to the topic page: the class its data parses into, its header
 * fragment, its widget, its status bar and its event params. Each type binds one config, and the
 * page takes the config whose [topicType] is the topic's type (255 for every topic while the
 * unified page is on). The configs give these members under several names: each name falls
 * through to the next, and a config overrides the one it uses.
 */
interface TopicTypeConfig {
    val topicType: Int get() = type

    val type: Int get() = getViewType()

    fun getViewType(): Int = priority

    val priority: Int get() = 0

    val topicClass: Class<out BuzzTopic>

    /** Called with the loaded topic before the page builds its parts. */
    fun prepareDetail(context: TopicDetailContext) = prepare(context)

    fun prepare(context: TopicDetailContext) = bindTopic(context)

    fun bindTopic(context: TopicDetailContext) = updateArguments(context)

    fun updateArguments(context: TopicDetailContext) {}

    /** The header fragment of the page; null for a type without one. */
    fun createDetailFragment(context: TopicDetailContext): Fragment? = createHeaderFragment(context)

    fun createHeaderFragment(context: TopicDetailContext): Fragment? = createFragment(context)

    fun createFragment(context: TopicDetailContext): Fragment? = null

    /** The widget under the header; null leaves the page's general one. */
    fun createWidget(): TopicWidget? = createWidgetFragment()

    fun createWidgetFragment(): TopicWidget? = null

    fun fillEventParams(helper: EventParamHelper, context: TopicDetailContext) = reportStatistics(helper, context)

    fun reportStatistics(helper: EventParamHelper, context: TopicDetailContext) = addStatistics(helper, context)

    fun addStatistics(eventParamHelper: EventParamHelper, context: TopicDetailContext) {}

    /** How the header of this type shows its background; null keeps the page's defaults. */
    fun createFragmentConfig(context: TopicDetailContext): TopicInfoFragmentConfig? = fbRelationConfig(context)

    fun fbRelationConfig(context: TopicDetailContext): FbRelationConfig? = null

    /** How the page shows this type of topic; null keeps the page's defaults. */
    fun createConfig(context: TopicDetailContext): TopicConfigInfo? = null

    /** The status bar the page takes for this type; null keeps the one it has. */
    fun getStatusBarConfig(context: TopicDetailContext): StatusBarConfig? = null
}
