/*
 * Supplies the "consume_card_count_statistic_component" feed component for a FeedFragment.
 * @ServiceBinding names ComponentProvider as the interface it is bound under, and createComponent
 * hands FragmentComponentFactory a lambda that builds a ConsumeCardCountStatisticComponent from
 * the fragment.
 */
package com.ss.android.buzz.article.component

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(value = ComponentProvider::class)
public class ConsumeCardCountStatisticComponentRegister : ComponentProvider {
    override val componentId get() = "consume_card_count_statistic_component"

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        // The lambda captures only the fragment. The view lifecycle LiveData and the
        // FeedEventManager go unused here.
        return FragmentComponentFactory.create(lifecycleOwner) { ConsumeCardCountStatisticComponent(lifecycleOwner) }

    }
}
