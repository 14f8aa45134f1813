/*
 * Registers a provider that builds a CommonEventInnerComponent for a feed fragment through
 * FragmentComponentFactory.create.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.infra.app.base.common.util.log.LogConfig

@ServiceBinding(ComponentProvider::class)
class CommonEventComponentProvider : ComponentProvider {
    /**
     * Typed explicitly as String, and unique per provider class because it is the qualified class
     * name.
     */
    override val componentId: String = javaClass.name

    init {
        LogConfig.isDebug()
    }

    /**
     * The expression body means the return type is inferred from FragmentComponentFactory.create
     * instead of being written out; the LiveData and event manager arguments are ignored.
     */
    override fun createComponent(
        fragment: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    )
        = FragmentComponentFactory.create(fragment) {
        CommonEventInnerComponent(fragment)
    }
}
