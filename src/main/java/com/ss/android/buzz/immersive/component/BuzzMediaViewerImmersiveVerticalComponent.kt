/*
 * Adapts the feed fragment for the vertical-video page of the media viewer, which has no
 * pull-to-refresh and closes its activity once its cards are gone. After the view is created,
 * refresh is disabled and refresh-state observers owned by the fragment are dropped. At start,
 * enter_from is put into the event params and closeSubscriber is registered on the host dispatcher
 * for FeedCloseAction.
 */
package com.ss.android.buzz.immersive.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.business.service.feed.lifecycle.HostFragmentComponent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.extend.FeedCloseAction
import com.ss.android.framework.statistic.params.putParam

/**
 * buzz media viewer页面中竖版视频type页面Component
 */
public class BuzzMediaViewerImmersiveVerticalComponent(fragment: FeedFragment) : HostFragmentComponent(fragment) {
    val closeSubscriber = ViewerCloseSubscriber(fragment)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        fragment.swipeRefreshLayout()?.isEnabled = false
        val viewModel = fragment.feedViewModel()
        // LiveData.removeObservers only removes observers registered with the fragment itself as
        // owner, not those bound to its viewLifecycleOwner.
        viewModel.refreshState().removeObservers(fragment)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        fragment.eventParamHelper().putParam("enter_from", "video_detail_viewer")
        hostDispatcher().registerConsumer(FeedCloseAction::class.java, closeSubscriber)
    }

    class ViewerCloseSubscriber(private val fragment: FeedFragment) : ActionConsumer<FeedCloseAction>() {
        override fun onAction(action: FeedCloseAction) {
            // 如果列表为空，finish Activity
            if (fragment.recyclerView()?.adapter?.itemCount == 0) {
                fragment.activity?.finish()
            // 如果列表只剩一个item且为当前关闭的item，finish Activity
            } else if (fragment.recyclerView()?.adapter?.itemCount == 1) {
                // With one item left, the activity finishes only if that item is a
                // BuzzVideoCardModel whose itemId matches the closed one. A missing adapter gives
                // a null count, which matches neither branch, so nothing happens.
                val adapter = fragment.recyclerView()?.adapter as? FeedExtendAdapter
                val model =
                    adapter?.items?.get(0) as? BuzzVideoCardModel
                if (model?.itemId() == action.itemId()) {
                    fragment.activity?.finish()
                }
            }
        }
    }
}
