/*
 * Supplies a fragment component that wraps a BuzzImmersiveVerticalRepostComponent around the given
 * FeedFragment. Unlike the other immersive providers here, it implements FragmentComponentProvider
 * directly and exposes its name through the componentId property rather than getComponentName.
 * @ServiceBinding registers it under that interface.
 */
package com.ss.android.buzz.immersive.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProvider::class)
class ImmersiveVerticalRepostComponentProvider : FragmentComponentProvider {

    private val componentName: String = "ImmersiveVerticalRepostComponent"

    override val componentId: String get() {
        return componentName
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment reaches the component; the view lifecycle LiveData and event manager
        // parameters are ignored.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzImmersiveVerticalRepostComponent(lifecycleOwner)
        }
    }
}
