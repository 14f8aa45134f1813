/*
 * Registers through service binding as a ComponentProvider for feed fragments, under a fixed
 * component id. For each fragment it builds a forbidden-layout component through
 * FragmentComponentFactory.
 */
package com.ss.android.buzz.component.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(ComponentProvider::class)
class ProfileFeedForbiddenLayoutConfigComponentProvider : ComponentProvider {
    /**
     * Fixed id that identifies this component to the feed lifecycle framework.
     */
    override val componentId: String get() = "ProfileFeedForbiddenLayoutConfigComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The component is built from the fragment only; the other two arguments are not passed to
        // it.
        return FragmentComponentFactory.create(lifecycleOwner) { ProfileFeedForbiddenLayoutConfigComponent(lifecycleOwner) }
    }

    companion object
}
