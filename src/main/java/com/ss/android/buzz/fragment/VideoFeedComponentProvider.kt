/*
 * Registered as a FeedComponentProvider under the id "VideoFeedComponent", it makes a
 * BuzzMainConfigurableComponent for the given feed fragment through FragmentComponentFactory.
 */
package com.ss.android.buzz.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FeedComponentProvider::class)
class VideoFeedComponentProvider : FeedComponentProvider {
    override val componentId = "VideoFeedComponent"
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda builds the component from the fragment alone, so the component reads the feed
        // event manager from the fragment later.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzMainConfigurableComponent(
                lifecycleOwner
            )
        }
    }

    companion object {
    }
}
