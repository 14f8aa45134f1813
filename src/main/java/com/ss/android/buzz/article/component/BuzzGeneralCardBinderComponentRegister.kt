/*
 * Registers a feed fragment component with a fixed id and builds it for a given FeedFragment. The
 * @ServiceBinding annotation names ComponentRegister as the interface it is bound under, and
 * createComponent wraps a new BuzzGeneralCardBinderComponent through FragmentComponentFactory.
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

@ServiceBinding(value = ComponentRegister::class)
public class BuzzGeneralCardBinderComponentRegister : ComponentRegister {
    override val componentId get() = "BuzzGeneralCardBinderComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment reaches the component; the view lifecycle LiveData and the
        // FeedEventManager are accepted but not passed on.
        return FragmentComponentFactory.create(lifecycleOwner) {BuzzGeneralCardBinderComponent(lifecycleOwner)}

    }
}
