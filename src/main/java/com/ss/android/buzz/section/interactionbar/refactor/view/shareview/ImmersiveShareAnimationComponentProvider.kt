/*
 * Supplies the immersive share animation component to a feed fragment, and the service binding
 * registers it as a component provider. Its id comes from a private constant in the companion
 * object. createComponent passes only the fragment to the factory lambda, which builds a
 * BuzzImmersiveShareAnimationComponent; the view lifecycle LiveData and the event manager go
 * unused.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(service = FragmentComponentProvider::class)
class ImmersiveShareAnimationComponentProvider : FragmentComponentProvider  {
    /**
     * This id differs from the one used by the feed share animation provider in this package.
     */
    override val componentId: String = COMPONENT_NAME

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The factory receives the fragment and a lambda, and the lambda builds the component that
        // is tied to that fragment.
        return FragmentComponentFactory.create(lifecycleOwner) {
            BuzzImmersiveShareAnimationComponent(lifecycleOwner)
        }
    }

    companion object {
        /**
         * component's name identify an unique
         */
        private const val COMPONENT_NAME = "ImmersiveShareAnimationComponent"
    }
}
