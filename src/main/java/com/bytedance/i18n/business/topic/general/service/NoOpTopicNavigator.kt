/*
 * Implements TopicFragmentProvider without any navigation: both open calls return without doing
 * anything, and no tab index is reported as supported.
 */
package com.bytedance.i18n.business.topic.general.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper

internal class NoOpTopicNavigator : TopicFragmentProvider {
    override fun openUgcTopic(activity: FragmentActivity, eventParamHelper: EventParamHelper, topicUgcStartParams: TopicUgcStartParams) {
    }

    /**
     * Returns a new empty Fragment for any index, even though isTabSupported reports false for
     * every index.
     */
    override fun createFragment(index: Int): Fragment = Fragment()

    override fun openTopic(activity: FragmentActivity, topic: BuzzTopic?, pagePosition: ActionPosition) {
    }

    override fun isTabSupported(index: Int): Boolean = false
}
