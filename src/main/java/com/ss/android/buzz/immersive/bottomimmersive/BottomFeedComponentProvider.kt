/*
 * Registers, as a FeedComponentProviderKey service, a feed component whose id is
 * "BottomFeedImmersiveComponent". ImmersiveFeedProvider lists that same id in its
 * feedComponentIds. createComponent builds a BottomImmersiveComponent for the given fragment
 * through FragmentComponentFactory.
 */
package com.ss.android.buzz.immersive.bottomimmersive

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentProviderKey
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = FeedComponentProviderKey::class)
class BottomFeedComponentProvider : FeedComponentProvider {

    private val componentName: String = "BottomFeedImmersiveComponent"

    /**
     * The returned id has to match the string a feed puts in its component id list for this
     * provider to be picked.
     */
    override val componentId: String get() {
        return componentName
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager,
    ): FragmentComponent {
        // Only the fragment reaches the component. The live data and the event manager arguments
        // are not passed on.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BottomImmersiveComponent(lifecycleOwner)
        }
    }

    companion object
}
