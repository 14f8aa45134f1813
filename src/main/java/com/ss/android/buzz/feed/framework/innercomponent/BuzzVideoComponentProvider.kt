/*
 * Builds the video component for a feed fragment and keeps it in step with two lifecycles.
 * createComponent constructs BuzzVideoComponent directly instead of going through
 * FragmentComponentFactory. It registers the component on the fragment's own lifecycle, then
 * watches the view-lifecycle-owner LiveData so that each owner it emits reaches
 * attachViewLifecycle through the private observer.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(ComponentProvider::class)
class BuzzVideoComponentProvider : ComponentProvider {
    override val componentId = javaClass.name

    init {
        AppContextHolder.getInstance().client
    }

    override fun createComponent(
        fragment: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        val component = BuzzVideoComponent(fragment)
        // An observer added here is moved up to the fragment's current state, so it still receives
        // the events that came before registration.
        fragment.lifecycle.addObserver(component)
        // Using the fragment as the LiveData owner keeps one subscription across view recreation.
        // It is active while the fragment is at least STARTED, gets the latest owner when it
        // becomes active, and is removed when the fragment is destroyed.
        viewLifecycleOwnerLiveData.observe(fragment, VideoViewLifecycleObserver(component))
        return component
    }

    /**
     * 转发view的生命周期给BuzzVideoComponent
     */
    private class VideoViewLifecycleObserver(
        private val component: BuzzVideoComponent
    ) : Observer<LifecycleOwner> {

        override fun onChanged(viewLifecycleOwner: LifecycleOwner) {
            forwardViewLifecycle(viewLifecycleOwner)
        }

        /**
         * 转发view的生命周期给BuzzVideoComponent
         */
        private fun forwardViewLifecycle(viewLifecycleOwner: LifecycleOwner) {
            component.attachViewLifecycle(viewLifecycleOwner)
        }
    }

    companion object
}
