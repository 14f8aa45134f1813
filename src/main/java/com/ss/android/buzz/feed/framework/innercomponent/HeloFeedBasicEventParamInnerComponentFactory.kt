/*
 * Gives a FeedFragment its HeloFeedBasicEventParamInnerComponent: createComponent builds the
 * component inside a lambda, and FragmentComponentFactory turns it into the FragmentComponent the
 * caller receives.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(ComponentProvider::class)
class HeloFeedBasicEventParamInnerComponentFactory : ComponentProvider {

    init {
        AppContextHolder.getInstance().isDebug()
    }

    /**
     * Set from the runtime class, so it matches the fully qualified name of this factory.
     */
    override val componentId: String = this::class.java.name

    /**
     * The view lifecycle LiveData and the event manager are not used here.
     */
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) {
            HeloFeedBasicEventParamInnerComponent(lifecycleOwner)
        }
    }
}
