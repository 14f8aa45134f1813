/*
 * Sets up a feed fragment as a three-column grid with spacing, a divider drawable, a full-width
 * last item and scroll-direction callbacks to the hosting page. The init block makes the feed
 * context's condition always true. onCreate registers a ContainerAction listener on the event
 * manager's action bus, which inflates a layout into the container and sets its background.
 * onRecyclerViewAction configures the RecyclerView, and onFooterAction inflates a footer into the
 * holder it is given.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.action.ActionListener
import com.bytedance.i18n.android.feed.setCondition
import com.bytedance.i18n.business.service.feed.lifecycle.ContainerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FooterAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewAction
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.UgcChallengeDetailPage
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.ugc.challenge.ugcdetail.drawable.ChallengeDividerDrawable
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.view.CardSpacingDecoration
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class BuzzUgcChallengeDetailFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(feedEventManager) {

    companion object {}

    init {
        // The lambda ignores its input and returns true, so this condition always passes.
        fragment.feedContext.setCondition { true }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        eventManager().actionBus()
            .register(ContainerAction::class.java, object : ActionListener<FeedAction> {
                override fun onAction(action: FeedAction) {
                    // The listener is registered only for ContainerAction, which is what this cast
                    // expects.
                    val containerAction = action as ContainerAction
                    applyLayoutTo(containerAction.container() as ViewGroup)
                }
            })
    }

    override fun onRecyclerViewAction(action: RecyclerViewAction) {
        super.onRecyclerViewAction(action)
        // Three spans per row; with the lookup below, ordinary items take one span each, so three
        // fit per row.
        val layoutManager = GridLayoutManager(fragment.v(), 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The last item takes the whole row.
            override fun getSpanSize(position: Int): Int {
                // If m() returns 10, position 9 gets span 3 and positions 0 to 8 get span 1.
                return if (fragment.adapter.m() - 1 == position) 3 else 1
            }
        }

        with(action.recyclerView()) {
            setDividerDrawable(ChallengeDividerDrawable())
            this.layoutManager = layoutManager
            addItemDecoration(
                CardSpacingDecoration(
                    (DimensionUtils.dpToPx(fragment.v(), 1.5f).toInt()),
                    3
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Scrolls where horizontal motion is at least as large as vertical are
                    // ignored.
                    if (Math.abs(dx) >= Math.abs(dy)) return

                    val page = fragment.D() as? UgcChallengeDetailPage ?: return

                    // Moves within 30 px either way, inclusive, trigger nothing: dy = 31 calls
                    // onScrollDown, dy = 30 calls neither.
                    when {
                        dy > 30 -> page.onScrollDown()
                        dy < -30 -> page.onScrollUp()
                    }
                }
            })
        }
    }

    override fun onFooterAction(action: FooterAction) {
        addFooter(action.holder(), action.inflater(), action.parent())
    }

    private fun applyLayoutTo(viewGroup: ViewGroup) {
        LayoutInflater.from(fragment.u())
            .inflate(R.layout.ry, viewGroup, true)
        viewGroup.setBackgroundResource(R.drawable.k0)
    }

    private fun addFooter(b: MainFeedFragment.FooterViewHolder, inflater: LayoutInflater, parent: ViewGroup) {
        // The parent supplies layout params, but the view is not attached, because the holder
        // takes it.
        val footerView = inflater.inflate(
            R.layout.tz,
            parent,
            false
        )
        if (footerView.layoutParams == null) {
            // Fallback so the footer spans the full width and wraps its height when no params were
            // set.
            footerView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
        b.setView(footerView)
    }
}
