/*
 * Registers a feed component provider under the FeedComponentProvider service binding; when the
 * feed framework asks for a component, it builds a ProfileFloatingBallScrollStatusComponent for
 * the given feed fragment through FragmentComponentFactory.
 */
package com.ss.android.buzz.component.general

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = FeedComponentProvider::class)
class FloatingBallComponentProvider : FeedComponentProvider {
    /**
     * Mutable, and componentId reads it on every access, so changing it changes the id reported to
     * the framework.
     */
    var componentName: String = "ProfileFloatingBallScrollStatusComponent"
    override val componentId: String get() {
        return componentName
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory
            .create(lifecycleOwner) { ProfileFloatingBallScrollStatusComponent(lifecycleOwner) }
    }

    companion object
}
