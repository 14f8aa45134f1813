/*
 * Registers a provider through the ServiceBinding annotation that builds a
 * TrendsPopularFeedTipComponent for a feed fragment via FragmentComponentFactory.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.tip

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = FragmentComponentProvider::class)
class TrendsPopularFeedTipComponentProvider : FragmentComponentProvider{
    /**
     * Fixed string naming the component this provider creates.
     */
    override val componentId: String = "TrendsPopularFeedTipComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment is passed on; the view lifecycle LiveData and the event manager go
        // unused, because the component waits for onViewCreated itself.
        return FragmentComponentFactory.create(lifecycleOwner) {
            TrendsPopularFeedTipComponent(lifecycleOwner)
        }
    }
}
