package com.bytedance.i18n.search.main.result.feed.component.tab

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentRegister
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.GeneralSearchPersonCardBinderV2
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.BuzzGeneralSearchPersonCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Registers a search tab's own cards (the person card) with its feed, next to the general
 * cards of its posts.
 */
class BuzzGeneralSearchCardBinderComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    override fun onRegisterViewBinder() {
        super.onRegisterViewBinder()
        // Scoped to the activity, so that the card reads the search of the whole search screen.
        val searchViewModel = ViewModelProvider(fragment.requireActivity()).get(SearchViewModel::class.java)
        val binder = GeneralSearchPersonCardBinderV2(
            EventParamHelper(fragment.eventParamHelper, GeneralSearchPersonCardBinderV2::class.java.name),
            searchViewModel
        )
        binder.bindFeedContext(fragment.feedContext)
        binder.bindLifecycleOwner(fragment)
        fragment.adapter.register(BuzzGeneralSearchPersonCardModel::class.java, binder)
    }
}

/**
 * Builds a search tab's card component, under the id that the tab's fragment lists: the All
 * tab's (BuzzAllSearchFeedFragment) here, the other tabs' below, as every search tab registers the
 * cards.
 */
@ServiceBinding(value = ComponentRegister::class)
open class BuzzGeneralSearchCardBinderComponentRegister(
    override val componentId: String = "BuzzGeneralSearchFeedComponent"
) : ComponentRegister {

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(lifecycleOwner) { BuzzGeneralSearchCardBinderComponent(lifecycleOwner) }
    }
}

/** The in-topic search tab's cards, under the id that BuzzSearchInTopicFeedFragment lists. */
@ServiceBinding(value = ComponentRegister::class)
class BuzzSearchInTopicCardBinderComponentRegister : BuzzGeneralSearchCardBinderComponentRegister("BuzzSearchInTopicFeedComponent")

/** The Latest, Photo and Video search tabs' cards, under the ids that their fragments list. */
@ServiceBinding(value = ComponentRegister::class)
class BuzzLatestSearchCardBinderComponentRegister : BuzzGeneralSearchCardBinderComponentRegister("BuzzLatestSearchFeedComponent")

@ServiceBinding(value = ComponentRegister::class)
class BuzzPhotoSearchCardBinderComponentRegister : BuzzGeneralSearchCardBinderComponentRegister("BuzzPhotoSearchFeedComponent")

@ServiceBinding(value = ComponentRegister::class)
class BuzzVideoSearchCardBinderComponentRegister : BuzzGeneralSearchCardBinderComponentRegister("BuzzVideoSearchFeedComponent")
