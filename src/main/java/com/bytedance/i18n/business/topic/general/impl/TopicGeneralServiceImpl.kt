/*
 * Registered as the TopicFragmentProvider service, it creates general topic fragments and decides
 * which tabs use them. Share and UGC requests go to the topic fragment that TopicDataProvider
 * finds for the activity, and they do nothing when that fragment is absent or is not a
 * TopicGeneralFragment.
 */
package com.bytedance.i18n.business.topic.general.impl

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicSettings
import com.bytedance.i18n.business.topic.general.service.TopicFragmentProvider
import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.feature.config.GeneralTopicConfig
import com.ss.android.buzz.BuzzTopic
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(service = TopicFragmentProvider::class)
class TopicGeneralServiceImpl : TopicFragmentProvider {

    override fun createFragment(category: Int): Fragment {
        return TopicGeneralFragment.newInstance(category)
    }

    /**
     * A tab is supported when it is in the settings' launcherOptimizedScope; when the
     * GeneralTopicConfig entry is enabled, every tab is supported.
     */
    override fun isTabSupported(tab: Int): Boolean {
        val config = obtainSettings(ITopicSettings::class).topicDetailConfig
        return config.launcherOptimizedScope.contains(tab)
            || ClassRegistry.get(GeneralTopicConfig::class.java, 732, 1).isEnabled
    }

    override fun openTopic(
        activity: FragmentActivity,
        buzzTopic: BuzzTopic?,
        pagePosition: ActionPosition
    ) {
        // The as? cast turns this into a no-op when the returned fragment is null or of another
        // type.
        val topicFragmentProvider = ClassRegistry.get(TopicDataProvider::class.java, 521, 2)
        (topicFragmentProvider.getTopicFragment(activity) as? TopicGeneralFragment)
            ?.shareTopic(
                activity, buzzTopic, pagePosition
            )
    }

    override fun openUgcTopic(
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        topicUgcStartParams: TopicUgcStartParams
    ) {
        // Same lookup as openTopic; only the forwarded call differs.
        val topicFragmentProvider = ClassRegistry.get(TopicDataProvider::class.java, 521, 2)
        (topicFragmentProvider.getTopicFragment(activity) as? TopicGeneralFragment)
            ?.startTopicUgc(
                eventParamHelper, topicUgcStartParams
            )
    }
}
