/*
 * Registers the UGC challenge detail component with the feed framework as a
 * FragmentComponentProvider through ServiceBinding. The framework calls createComponent, which
 * hands back a new BuzzUgcChallengeLegacyFeedComponent bound to the given feed fragment. The
 * component is built only from the fragment; the live data and event manager arguments are not
 * passed to it.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentProvider
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = FragmentComponentProvider::class)
class BuzzUgcChallengeLegacyFeedComponentFactory : FragmentComponentProvider {

    companion object

    /**
     * componentId reads this mutable property on every access, so changing componentName changes
     * the id that the factory reports.
     */
    var componentName = "BuzzUgcChallengeLegacyFeedComponent"

    override val componentId get() = componentName

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ) =
        FragmentComponentFactory.create<BuzzUgcChallengeLegacyFeedComponent>(lifecycleOwner) {
            BuzzUgcChallengeLegacyFeedComponent(lifecycleOwner)
        }

}
