/*
 * Provides a feed component under the ComponentProvider binding, with an id equal to the fully
 * qualified class name of the register. createComponent passes FragmentComponentFactory a lambda
 * that builds a RichSpanPreloadComponent for the given FeedFragment.
 */
package com.ss.android.buzz.article.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = ComponentProvider::class)
public class RichSpanPreloadComponentRegister : ComponentProvider {
    // The component id is the class name of this register
    private val id: String = this::class.java.name.also {
        AppContextHolder.getInstance().isDebug()
    }

    /**
     * Returns the id computed once when this register was constructed, so renaming or moving the
     * class changes the id.
     */
    override val componentId get() = id

    override fun createComponent(
            lifecycleOwner: FeedFragment,
            viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
            feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda captures only the fragment. The view lifecycle LiveData and the
        // FeedEventManager are not passed on.
        return FragmentComponentFactory.create(lifecycleOwner) {
            RichSpanPreloadComponent(lifecycleOwner)
        }

    }
}
