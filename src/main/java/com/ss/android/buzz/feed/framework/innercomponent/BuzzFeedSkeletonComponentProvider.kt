/*
 * Supplies the feed fragment with a BuzzFeedSkeletonInnerComponent: the provider is bound under
 * the ComponentProvider interface, and createComponent gives FragmentComponentFactory a lambda
 * that builds the inner component for the same fragment.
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
class BuzzFeedSkeletonComponentProvider : ComponentProvider {
    /**
     * javaClass.name is the fully qualified name of the runtime class, such as
     * com.ss.android.buzz.feed.framework.innercomponent.BuzzFeedSkeletonComponentProvider, so each
     * provider class yields its own id.
     */
    override val componentId = javaClass.name

    init {
        AppContextHolder.getInstance().client
    }

    /**
     * Only the fragment is used; viewLifecycleOwnerLiveData and feedEventManager go unread.
     */
    override fun createComponent(
        fragment: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(fragment) { BuzzFeedSkeletonInnerComponent(fragment) }
    }
}
