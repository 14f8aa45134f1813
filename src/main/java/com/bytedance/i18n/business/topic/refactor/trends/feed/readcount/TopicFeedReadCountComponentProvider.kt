/*
 * Registers a provider through the ServiceBinding annotation that builds a
 * TopicFeedReadCountComponent for a feed fragment via FragmentComponentFactory.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.readcount

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = FragmentComponentProvider::class)
class TopicFeedReadCountComponentProvider : FragmentComponentProvider {
    /**
     * TopicReadCountRegistry.addTopicFeedReadCountComponent appends this same string to a
     * component-id list, so the two must stay equal.
     */
    override val componentId: String = "TopicFeedReadCountComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The view lifecycle LiveData and the event manager are not used here; the component only
        // needs the fragment.
        return FragmentComponentFactory.create(lifecycleOwner) {
            TopicFeedReadCountComponent(lifecycleOwner)
        }
    }
}
