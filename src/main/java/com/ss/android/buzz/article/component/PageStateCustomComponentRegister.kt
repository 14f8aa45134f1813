/*
 * Registers the "PageStateCustomComponent" feed component under the ComponentRegister binding.
 * createComponent gives FragmentComponentFactory a lambda that constructs a
 * PageStateCustomComponent for the supplied FeedFragment.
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
public class PageStateCustomComponentRegister : ComponentRegister {
    override val componentId get() = "PageStateCustomComponent"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The component is built from the fragment alone. The view lifecycle LiveData and the
        // FeedEventManager are ignored.
        return FragmentComponentFactory.create(lifecycleOwner) { PageStateCustomComponent(lifecycleOwner) }

    }
}
