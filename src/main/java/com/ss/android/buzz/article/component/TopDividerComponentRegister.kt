/*
 * Registered as a ComponentRegister service under the id "TopDividerComponent", this class builds,
 * on request, a TopDividerComponent for the given feed fragment and wraps it in a
 * FragmentComponent.
 */
package com.ss.android.buzz.article.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentRegister
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * Builds the TopDividerComponent for the feed pages that list "TopDividerComponent".
 */
@ServiceBinding(value = ComponentRegister::class)
public class TopDividerComponentRegister : ComponentRegister {
    /**
     * This is a getter, not a stored field, so each read returns the same constant string.
     */
    override val componentId get() = "TopDividerComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment reaches the new component; the view-lifecycle LiveData and the event
        // manager are not passed on.
        return FragmentComponentFactory.create(lifecycleOwner) { TopDividerComponent(lifecycleOwner) }
    }
}
