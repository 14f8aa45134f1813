/*
 * Provides the fragment's FeedEventBusInnerComponent through the ComponentProvider binding,
 * wrapping it with FragmentComponentFactory.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(ComponentProvider::class)
class FeedEventBusInnerComponentFactory : ComponentProvider {

    /**
     * A fixed literal, unlike the class-name ids of the sibling factories, so renaming or moving
     * this class leaves the id unchanged.
     */
    override val componentId: String = "FeedEventBusInnerComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The constructor sits in a lambda, so FragmentComponentFactory decides when the component
        // is built.
        return FragmentComponentFactory.create(lifecycleOwner) {
            FeedEventBusInnerComponent(lifecycleOwner)
        }
    }
}
