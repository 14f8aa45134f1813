/*
 * Registers a feed component whose id string matches this register's own class name, not the
 * component's. @ServiceBinding names ComponentRegister as the interface it is bound under, and
 * createComponent passes FragmentComponentFactory a lambda that builds
 * PageLoadingEventRecorderComponent.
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
public class PageLoadingEventRecorderComponentRegister : ComponentRegister {
    override val componentId get() = "PageLoadingEventRecorderComponentRegister"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // Only the fragment is passed to the component. The other two parameters are not used.
        return FragmentComponentFactory.create(lifecycleOwner) { PageLoadingEventRecorderComponent(lifecycleOwner) }

    }
}
