package com.ss.android.buzz.service.topic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.router.RouteBuilder
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

interface BuzzTopicNavigator {
    /**
     * owner is optional and defaults to null.
     */
    fun sendCreateTopicBtnShowEvent(position: String, owner: LifecycleOwner? = null, ignoreDuplicateKey: String = "")

    /** The same show event, under the name the topic page's FAQ entry uses. */
    fun reportEvent(position: String) = sendCreateTopicBtnShowEvent(position)
    /**
     * The result is nullable because an implementation may create no view, as the no-op one does.
     */
    fun createTopicView(context: FragmentActivity): BuzzTopicService?
    fun navigateToTopicDetailAndSendEvent(
        topic: BuzzTopic?,
        context: Context?,
        eventParamHelper: EventParamHelper,
        rb: RouteBuilder.() -> Unit = {}
    )

    /** Loads a page ahead of its opening; a navigator that keeps no page cache has nothing to load. */
    fun prefetchPage(pageName: String) {}
}
