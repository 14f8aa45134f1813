/*
 * Creates a FeedRecyclerViewScrollActionInnerComponent for a FeedFragment and wraps it through
 * FragmentComponentFactory, exposing this factory as a ComponentProvider.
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
class FeedRecyclerViewScrollActionInnerComponentFactory : ComponentProvider {

    /**
     * Equals the fully qualified class name, which changes if the class is renamed or moved.
     */
    override val componentId: String = this::class.java.name

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment reaches the component; construction is deferred into the lambda given
        // to FragmentComponentFactory.
        return FragmentComponentFactory.create(lifecycleOwner) {
            FeedRecyclerViewScrollActionInnerComponent(lifecycleOwner)
        }
    }
}
