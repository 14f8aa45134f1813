/*
 * Registers a fragment component provider with the id follow_consume_component that builds a
 * FollowConsumeComponent for each feed fragment through the fragment component factory.
 */
package com.ss.android.buzz.follow.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProvider::class)
class FollowConsumeComponentProvider: FragmentComponentProvider {
    /**
     * The factory gets the same fragment that the component is built with; the view lifecycle
     * LiveData and event manager are not passed on.
     */
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager,
    ): FragmentComponent =
        FragmentComponentFactory.create(lifecycleOwner) { FollowConsumeComponent(lifecycleOwner) }

    /**
     * This id matches an entry in the component id list that FollowFeedFragmentProvider writes
     * into the feed arguments.
     */
    override var componentId: String = "follow_consume_component"
}
