/*
 * Registered as a FragmentComponentProvider, the factory creates, for each feed fragment, a
 * component that wraps a ProfileVideoBuzzFeedComponent, and reports that component's name through
 * componentName.
 */
package com.ss.android.buzz.component.video

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentCreator
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * Builds the profile video tab's component, which ProfileVideoFeedProvider names, as the gallery tab's factory does.
 */
@ServiceBinding(FragmentComponentProvider::class)
class ProfileVideoComponentFactory : FragmentComponentCreator {
    /**
     * The component is built from the fragment alone, through FragmentComponentFactory.create.
     */
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        // The lambda builds the video tab component for the given fragment; when it runs is up to
        // FragmentComponentFactory.
        ProfileVideoBuzzFeedComponent(lifecycleOwner)
    }

    /**
     * The name matches the class that createComponent builds.
     */
    override val componentName: String = "ProfileVideoBuzzFeedComponent"
}
