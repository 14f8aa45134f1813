package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.base.MainFeedViewModel

// The inner components that the providers of this package build, each under its provider's
// class name. A feed page that lists that name gets the component, which follows the page with
// the hooks of every FragmentComponent.

/** The view model that loads the cards of the component's feed. */
val FragmentComponent.feedViewModel: MainFeedViewModel get() = fragment.feedViewModel

class BuzzFeedSkeletonInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class BuzzGifInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class BuzzViewModelObserverInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class CommonEventInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class DiwaliInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class ExtraParamsProcessInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FastCommentInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FeedBubbleGuideInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FeedEngineInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FeedEventBusInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FeedImpressionInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FeedRecyclerViewLoadmoreInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class FeedRecyclerViewScrollActionInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class HeloFeedBasicEventParamInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class ImagePreloadComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class ImmersiveVideoAutoPlayInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class JatoGcBlockInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class PreloadMoreCardInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class PushInsertInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class SubscribeDataCollectorInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

class UGInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment)

/**
 * Its provider adds it to the fragment's lifecycle itself and hands it each view lifecycle owner
 * that the fragment publishes.
 */
class BuzzVideoComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    fun attachViewLifecycle(viewLifecycleOwner: LifecycleOwner) {
        onViewLifecycleOwnerChanged(viewLifecycleOwner)
    }
}
