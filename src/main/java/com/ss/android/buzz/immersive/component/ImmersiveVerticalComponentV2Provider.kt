/*
 * Supplies the feed framework with a fragment component that builds a
 * BuzzImmersiveVerticalComponentV2 around the given FeedFragment. The class is registered through
 * @ServiceBinding under FragmentComponentProvider and follows the ImmersiveComponentProvider
 * shape, where getComponentName returns the fixed name that identifies it.
 */
package com.ss.android.buzz.immersive.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.ImmersiveComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProvider::class)
class ImmersiveVerticalComponentV2Provider : ImmersiveComponentProvider {

    private val componentName: String = "BuzzImmersiveVerticalComponentV2"

    override fun getComponentName(): String {
        return componentName
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The new component receives only the fragment; viewLifecycleOwnerLiveData and
        // feedEventManager go unused here.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzImmersiveVerticalComponentV2(lifecycleOwner)
        }
    }

    companion object
}
