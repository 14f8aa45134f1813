/*
 * Creates the stream request count component for each FeedFragment and wires it to the fragment's
 * own lifecycle and to its view lifecycle.
 */
package com.ss.android.buzz.feed.streamrequestcount

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = ComponentProvider::class)
class StreamRequestCountFactory : ComponentProvider {
    override var componentId: String = "stream_request_count_component"
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        val component = StreamRequestCountComponent(lifecycleOwner)
        // Observing the fragment lifecycle makes the component's onCreate run, and onCreate resets
        // that category's counters.
        lifecycleOwner.lifecycle.addObserver(component)
        // The fragment is the LiveData owner, so forwarding stops when the fragment is destroyed.
        // When the observer becomes active, it also receives the current view lifecycle owner.
        viewLifecycleOwnerLiveData.observe(lifecycleOwner, ViewLifecycleObserver(component))
        return component
    }

    /**
     * Passes each emitted view lifecycle owner straight to the component's
     * onViewLifecycleOwnerChanged.
     */
    class ViewLifecycleObserver(
        private val component: StreamRequestCountComponent
    ) : Observer<LifecycleOwner> {
        override fun onChanged(viewLifecycleOwner: LifecycleOwner) {
            notifyViewLifecycle(viewLifecycleOwner)
        }

        private fun notifyViewLifecycle(viewLifecycleOwner: LifecycleOwner) {
            component.onViewLifecycleOwnerChanged(viewLifecycleOwner)
        }
    }

}
