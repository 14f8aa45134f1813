/*
 * Registers, through ServiceBinding, the factory that builds a StubFeedPageComponent for a feed
 * fragment. Its id matches the literal that StubFeedFragmentCreator appends to every stub feed's
 * component list.
 */
package com.ss.android.buzz.home.category.stub

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.buildFragmentComponent
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentFactory::class)
class StubFeedPageComponentProvider : FragmentComponentFactory {
    companion object {
    }

    /**
     * Must stay equal to the literal in StubFeedFragmentCreator, because changing only one side
     * breaks the link between them.
     */
    override val componentId = "StubFeedPageComponent"
    /**
     * Only the fragment is used; the view lifecycle LiveData and the event manager are ignored.
     */
    override fun createComponent(lifecycleOwner: FeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        return buildFragmentComponent(lifecycleOwner) {
            StubFeedPageComponent(lifecycleOwner)
        }
    }
}
