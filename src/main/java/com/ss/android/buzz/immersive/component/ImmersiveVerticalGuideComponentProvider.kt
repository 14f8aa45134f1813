/*
 * Registered through ServiceBinding as a FragmentComponentProvider. componentId names it, and
 * createComponent wraps a new ImmersiveVerticalGuideComponent for the given fragment through
 * FragmentComponentFactory.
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

/**
 * Builds the guide component of the vertical immersive pages, under the id "ImmersiveGuideComponent"
 * that BuzzImmersiveVerticalActivity and HomeImmersiveFragmentFactory list.
 */
@ServiceBinding(FragmentComponentProvider::class)
class ImmersiveVerticalGuideComponentProvider : FragmentComponentProvider {

    /**
     * This must equal exactly the id that the vertical immersive pages list.
     */
    override val componentId: String get() = "ImmersiveGuideComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda builds the guide component that the factory wraps.
        return FragmentComponentFactory.create(lifecycleOwner) {
            ImmersiveVerticalGuideComponent(lifecycleOwner)
        }
    }
}
