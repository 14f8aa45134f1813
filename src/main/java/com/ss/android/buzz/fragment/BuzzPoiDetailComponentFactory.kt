/*
 * Registered under FragmentComponentProvider, this creator reports its component name as
 * BuzzPoiDetailComponent. On request it wraps a BuzzPoiDetailComponent, built for the given
 * FeedFragment, in a FragmentComponent through FragmentComponentFactory. The view lifecycle
 * LiveData and the feed event manager it receives are not used.
 */
package com.ss.android.buzz.fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentCreator
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentProvider::class)
class BuzzPoiDetailComponentFactory : FragmentComponentCreator {

    companion object {
        private const val COMPONENT_NAME = "BuzzPoiDetailComponent"
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    override fun createFragmentComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The component is built inside the lambda handed to create, so FragmentComponentFactory
        // decides when construction happens; only the owning FeedFragment is passed to it.
        return FragmentComponentFactory.create<FeedFragment>(lifecycleOwner) {
            BuzzPoiDetailComponent(
                lifecycleOwner
            )
        }
    }
}
