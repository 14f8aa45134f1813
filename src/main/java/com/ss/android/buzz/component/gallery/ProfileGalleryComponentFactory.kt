/*
 * Registers, through ServiceBinding under FragmentComponentProvider, a creator that builds the
 * profile gallery feed component for a FeedFragment.
 */
package com.ss.android.buzz.component.gallery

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
class ProfileGalleryComponentFactory : FragmentComponentCreator {
    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent = FragmentComponentFactory.create(lifecycleOwner) {
        // FragmentComponentFactory.create receives the fragment and this lambda, which constructs
        // a ProfileGalleryBuzzFeedComponent bound to that same fragment.
        ProfileGalleryBuzzFeedComponent(lifecycleOwner)
    }

    /**
     * Name string matching the component class this creator builds.
     */
    override val componentName: String = "ProfileGalleryBuzzFeedComponent"

    companion object
}
