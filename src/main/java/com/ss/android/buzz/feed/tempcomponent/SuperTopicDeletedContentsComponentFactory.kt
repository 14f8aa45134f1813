/*
 * Registered as a FragmentComponentProvider so the feed framework can look it up by componentId
 * and build a SuperTopicDeletedContentsComponent bound to the given feed fragment.
 */
package com.ss.android.buzz.feed.tempcomponent

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProvider::class)
class SuperTopicDeletedContentsComponentFactory : FragmentComponentProvider {
    /**
     * String under which this provider is identified to the framework.
     */
    override val componentId: String = "super_topic_deleted_contents_component"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The view lifecycle LiveData and event manager are not passed on; the component needs
        // only the fragment, which is also handed to the factory as lifecycle owner.
        return FragmentComponentFactory.create(lifecycleOwner) {
            SuperTopicDeletedContentsComponent(lifecycleOwner)
        }
    }
}
