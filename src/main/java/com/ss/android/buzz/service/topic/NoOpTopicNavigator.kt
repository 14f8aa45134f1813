/*
 * Registers, through ServiceBinding, a BuzzTopicNavigator that sends no event, builds no view and
 * opens no page. It keeps the interface defaults for reportEvent and prefetchPage, so reportEvent
 * ends in this class's empty show-event method.
 */
package com.ss.android.buzz.service.topic

import com.bytedance.i18n.di.ServiceBinding
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.router.RouteBuilder
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(BuzzTopicNavigator::class)
class NoOpTopicNavigator : BuzzTopicNavigator {
    override fun sendCreateTopicBtnShowEvent(position: String, owner: LifecycleOwner?, ignoreDuplicateKey: String) = Unit
    /**
     * Returns null, so callers get no topic view from this navigator.
     */
    override fun createTopicView(context: FragmentActivity) = null
    override fun navigateToTopicDetailAndSendEvent(
        topic: BuzzTopic?,
        context: Context?,
        eventParamHelper: EventParamHelper,
        rb: RouteBuilder.() -> Unit
    ) = Unit
}
