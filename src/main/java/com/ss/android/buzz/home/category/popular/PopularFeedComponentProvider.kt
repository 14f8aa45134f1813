/*
 * Registers, through ServiceBinding, a factory that builds a PopularFeedComponent for a feed
 * fragment. The class implements FeedComponentFactory while its binding names
 * FragmentComponentFactory, and its id is the string PopularFeedComponent.
 */
package com.ss.android.buzz.home.category.popular

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.buildFragmentComponent
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(FragmentComponentFactory::class)
class PopularFeedComponentProvider : FeedComponentFactory {
    companion object {
    }

    /**
     * Ids are plain strings of the same form that StubFeedFragmentCreator appends to its component
     * list, so renaming this value changes which lists refer to it.
     */
    override val componentId = "PopularFeedComponent"
    /**
     * Only the fragment is passed on to the component; the other two arguments are ignored.
     */
    override fun createComponent(lifecycleOwner: FeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        return buildFragmentComponent(lifecycleOwner) {
            PopularFeedComponent(lifecycleOwner)
        }
    }
}
