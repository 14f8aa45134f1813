/*
 * Registers, through ServiceBinding, a factory that builds a PopularConsumeComponent for a feed
 * fragment under the id popular_consume_component, the same shape as PopularFeedComponentProvider
 * with a different component type.
 */
package com.ss.android.buzz.home.category.popular

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.buildFragmentComponent
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * 注册 Popular 的 Consume Component
 * 此 Provider 跟 【PopularFeedComponentProvider】对应，
 * 只不过是把其中 PopularFeedComponent 替换成了 PopularConsumeComponent。
 */
@ServiceBinding(FragmentComponentFactory::class)
class PopularConsumeComponentProvider : FragmentComponentFactory {
    /**
     * A feed fragment names a component by a string like this one in its component id list, as
     * StubFeedFragmentCreator does with StubFeedPageComponent.
     */
    override val componentId: String = "popular_consume_component"

    /**
     * Only the fragment is used; the view lifecycle LiveData and the event manager are not read.
     */
    override fun createComponent(lifecycleOwner: FeedFragment, viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>, feedEventManager: FeedEventManager): FragmentComponent {
        return buildFragmentComponent(lifecycleOwner) {
            // The new component receives the same fragment that buildFragmentComponent is given.
            PopularConsumeComponent(lifecycleOwner)
        }
    }
}
