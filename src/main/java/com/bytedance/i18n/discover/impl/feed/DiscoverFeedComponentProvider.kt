/*
 * Registered through ServiceBinding as a component provider that wraps a new DiscoverFeedComponent
 * around the FeedFragment it is given. Its id comes from componentName, which is the same string
 * that DiscoverFeedFragmentProvider adds to customComponentIds for immersive categories.
 */
package com.bytedance.i18n.discover.impl.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProviderService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProviderService::class)
class DiscoverFeedComponentProvider : FragmentComponentProvider {
    /**
     * The id is read from componentName on each access, so reassigning that var changes the id
     * this provider reports.
     */
    override val componentId: String get() {
        return componentName
    }

    /**
     * Only the fragment is used here; the view lifecycle LiveData and the event manager are
     * ignored.
     */
    override fun createComponent(lifecycleOwner: FeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            DiscoverFeedComponent(lifecycleOwner)
        }
    }

    /**
     * Must stay equal to the "DiscoverFeedComponent" id added in DiscoverFeedFragmentProvider for
     * this component to be requested.
     */
    var componentName: String = "DiscoverFeedComponent"
}
