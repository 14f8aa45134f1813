/*
 * Exposes the saved-tab component through the FragmentComponentService binding. The provider
 * reports componentName as its id. For each feed fragment it hands FragmentComponentFactory a
 * lambda that builds a ProfileSavedBuzzFeedComponent bound to that fragment.
 */
package com.ss.android.buzz.component.saved

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentService::class)
class ProfileSavedBuzzFeedComponentProvider : FragmentComponentProvider {
    /**
     * componentId reads this var on every access, so assigning a new name changes the reported id.
     */
    var componentName = "ProfileSavedBuzzFeedComponent"

    override val componentId: String get() {
        return componentName
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda captures the fragment, so each fragment gets its own component instance.
        return FragmentComponentFactory.create(lifecycleOwner) {
            ProfileSavedBuzzFeedComponent(lifecycleOwner)
        }
    }

    companion object
}
