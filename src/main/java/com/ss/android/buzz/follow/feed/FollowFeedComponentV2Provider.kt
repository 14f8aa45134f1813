/*
 * Builds a FollowFeedComponentV2 for a feed fragment and connects it to two lifecycles. It adds
 * the component as an observer of the fragment's own lifecycle. It also observes the fragment's
 * view lifecycle owner LiveData and forwards each new owner to the component.
 */
package com.ss.android.buzz.follow.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.ExtendedFragmentComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProvider::class)
class FollowFeedComponentV2Provider : ExtendedFragmentComponentProvider {
    companion object {}

    /**
     * This name matches "follow_feed_component_v2" in the component id list set up by
     * FollowFeedFragmentProvider.
     */
    override var name: String = "follow_feed_component_v2"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager,
    ): FragmentComponent {
        // The LiveData is observed with the fragment as owner, so forwarding of view owners stops
        // when the fragment is destroyed.
        return FollowFeedComponentV2(lifecycleOwner).apply {
            // addObserver replays the events up to the fragment's current state, so the component
            // catches up even if the fragment is already past creation.
            lifecycleOwner.lifecycle.addObserver(this)
            // Hand every new view lifecycle owner of the fragment to the component
            viewLifecycleOwnerLiveData.observe(lifecycleOwner, Observer { viewLifecycleOwner ->
                onViewLifecycleOwnerChanged(viewLifecycleOwner)
            })
        }
    }
}
