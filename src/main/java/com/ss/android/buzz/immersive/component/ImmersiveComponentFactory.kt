/*
 * Supplies the feed framework with the component for the immersive player. It is registered as a
 * ComponentProviderService binding and reports a fixed component id. When asked, it builds a
 * BuzzImmersiveHorizontalComponentV2 around the given fragment.
 */
package com.ss.android.buzz.immersive.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProviderService
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.buildComponent
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * 沉浸式播放页组件提供者
 *
 *
 */
@ServiceBinding(ComponentProviderService::class)
class ImmersiveComponentFactory : ComponentProvider {

    private var componentName = "BuzzImmersiveComponentV2"

    /**
     * This is a getter read on each access, so the id always matches componentName's current
     * value.
     */
    override val componentId get() = componentName

    override fun createComponent(lifecycleOwner: FeedFragment,
                        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
                        feedEventManager: FeedEventManager): FragmentComponent {
        // Only the fragment reaches the new component; the view-lifecycle LiveData and the event
        // manager parameters are not used here.
        return lifecycleOwner.buildComponent {
            BuzzImmersiveHorizontalComponentV2(lifecycleOwner)
        }
    }

    companion object
}
