/*
 * Supplies the feed fragment with a FeedEngineInnerComponent: the service binding exposes this
 * factory as a ComponentProvider, and createComponent wraps a new component with
 * FragmentComponentFactory.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(ComponentProvider::class)
class FeedEngineInnerComponentFactory : ComponentProvider {

    /**
     * The fully qualified class name, so the id changes if this factory is renamed or moved to
     * another package.
     */
    override val componentId: String = this::class.java.name

    init {
        AppContextHolder.getInstance().isDebug()
    }

    /**
     * Only the fragment is used; the view lifecycle LiveData and the event manager are ignored.
     */
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            FeedEngineInnerComponent(lifecycleOwner)
        }
    }
}
