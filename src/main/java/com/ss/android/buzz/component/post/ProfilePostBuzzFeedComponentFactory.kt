/*
 * Registers a feed component factory whose id is "ProfilePostBuzzFeedComponent". When
 * createComponent is called with a FeedFragment, it passes that fragment to
 * FragmentComponentFactory.create, along with a lambda that builds a ProfilePostBuzzFeedComponent
 * bound to the same fragment.
 */
package com.ss.android.buzz.component.post

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * Factory for building the component.
 */
@ServiceBinding(
    clazz = FeedLifecycleOwner::class
)
class ProfilePostBuzzFeedComponentFactory : FeedComponentFactory {

    override var componentId = "ProfilePostBuzzFeedComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment reaches the component; the view lifecycle LiveData and the feed event
        // manager are ignored here.
        return FragmentComponentFactory.create(lifecycleOwner) {
            ProfilePostBuzzFeedComponent(lifecycleOwner)
        }
    }

    companion object

}
