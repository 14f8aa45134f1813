package com.bytedance.i18n.business.service.feed.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * Builds one named component for a feed fragment. Bound with ServiceBinding; a feed fragment
 * creates the components whose ids its arguments list.
 */
interface ComponentProvider {
    val componentId: String

    fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent

    companion object {
        /**
         * Builds the component for the fragment and attaches it to the fragment's lifecycle.
         */
        fun <T : FragmentComponent> create(fragment: FeedFragment, builder: () -> T): T =
            builder().also { it.attach() }
    }
}

fun <T : FragmentComponent> buildFragmentComponent(fragment: FeedFragment, builder: () -> T): T =
    ComponentProvider.create(fragment, builder)

// Other names under which the feed binds its component providers.
typealias FragmentComponentFactory = ComponentProvider
typealias FragmentComponentProvider = ComponentProvider
typealias ComponentRegister = ComponentProvider
typealias FeedComponentProvider = ComponentProvider
typealias FeedComponentFactory = ComponentProvider
typealias FeedComponentProviderKey = ComponentProvider
typealias FragmentComponentProviderService = ComponentProvider
