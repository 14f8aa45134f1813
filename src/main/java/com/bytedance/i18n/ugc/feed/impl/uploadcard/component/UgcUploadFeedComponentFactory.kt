/*
 * Builds the upload feed component for a feed fragment and connects it to the fragment's lifecycle
 * and to each view lifecycle owner the fragment publishes. ServiceBinding registers this factory
 * as a FragmentComponentFactory, and componentId returns a fixed name.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = FragmentComponentFactory::class)
class UgcUploadFeedComponentFactory : FragmentComponentFactory {
    private val componentName = "ugc_upload_feed_component"

    override val componentId get() = componentName

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = UgcUploadFeedComponent(lifecycleOwner).apply {
        // Adding the component as a lifecycle observer is what makes its onCreate and onDestroy
        // run, which registers and unregisters it with the event bus.
        lifecycleOwner.lifecycle.addObserver(this)
        // The observation is scoped to the fragment, so each new view lifecycle owner reaches the
        // component while the fragment lives.
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, ViewLifecycleObserver(this))
    }

    private class ViewLifecycleObserver(
        private val component: UgcUploadFeedComponent
    ) : Observer<LifecycleOwner> {
        override fun onChanged(viewLifecycleOwner: LifecycleOwner) {
            // Each owner is passed unchanged to onViewLifecycleOwnerChanged.
            dispatchViewLifecycle(viewLifecycleOwner)
        }

        private fun dispatchViewLifecycle(viewLifecycleOwner: LifecycleOwner) {
            component.onViewLifecycleOwnerChanged(viewLifecycleOwner)
        }
    }
}
