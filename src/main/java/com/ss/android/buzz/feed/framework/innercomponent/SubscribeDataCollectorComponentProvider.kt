/*
 * Adds a SubscribeDataCollectorInnerComponent to the feed fragment: the class is registered as a
 * ComponentProvider service, and createComponent hands FragmentComponentFactory a lambda that
 * builds the inner component for the given FeedFragment.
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
import com.ss.android.infra.app.base.common.util.log.LogConfig

@ServiceBinding(value = ComponentProvider::class)
class SubscribeDataCollectorComponentProvider : ComponentProvider {

    /**
     * The runtime class's fully qualified name serves as the id, so it is distinct for each
     * provider class.
     */
    override val componentId: String = this::class.java.name.also {
        LogConfig.getLogger()
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The view-lifecycle LiveData and the feed event manager go unused here; only the fragment
        // is handed to the inner component.
        return FragmentComponentFactory.create(lifecycleOwner) { SubscribeDataCollectorInnerComponent(lifecycleOwner) }
    }
}
