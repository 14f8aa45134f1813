/*
 * Registers a FeedComponentFactory through ServiceBinding that attaches a
 * HomeImmersiveFeedComponent to the given feed fragment, which is the only argument the component
 * receives.
 */
package com.ss.android.buzz.home.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FeedComponentFactory::class)
class HomeFeedImmersiveComponentFactory : FeedComponentFactory {
    /**
     * Same string as COMPONENT_HOME_FEED_IMMERSIVE, which HomeImmersiveFragmentFactory adds to the
     * fragment's feature component list.
     */
    private val componentName = "HomeFeedImmersiveComponent"
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            HomeImmersiveFeedComponent(lifecycleOwner)
        }
    }

    override val componentId: String get() {
        return componentName
    }
}
