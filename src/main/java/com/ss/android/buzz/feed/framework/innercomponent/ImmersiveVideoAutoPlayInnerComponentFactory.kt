/*
 * Creates the ImmersiveVideoAutoPlayInnerComponent for a FeedFragment and returns it as a
 * FragmentComponent; the ServiceBinding annotation registers this factory as a ComponentProvider
 * implementation.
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

@ServiceBinding(ComponentProvider::class)
class ImmersiveVideoAutoPlayInnerComponentFactory : ComponentProvider {

    init {
        LogConfig.isLogEnabled()
    }

    /**
     * Equals the fully qualified class name and changes if the class is renamed or moved.
     */
    override val componentId: String = this::class.java.name

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The same fragment goes to the wrapper and to the component; the LiveData and event
        // manager arguments are dropped.
        return FragmentComponentFactory.create(lifecycleOwner) { ImmersiveVideoAutoPlayInnerComponent(lifecycleOwner) }
    }
}
