/*
 * Configures the immersive main feed by handling feed lifecycle actions for a MainFeedFragment.
 * onCreate registers a handler that turns off pull-to-refresh and moves its progress spinner.
 * onRecyclerViewInit installs a vertical list with a thin inset divider, and onFooterInit inflates
 * a custom footer into the fragment's footer holder. Every dp value is converted to pixels with
 * fragment.requireContext(), so these handlers need the fragment attached.
 */
package com.ss.android.buzz.immersive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.action.ActionHandler
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FooterInitAction
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewInitAction
import com.bytedance.i18n.business.service.feed.lifecycle.SwipeRefreshInitAction
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.immersive.view.ImmersiveDividerDecoration
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class BuzzImmersiveComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent(feedEventManager) {
    /**
     * Held in a field so that the same handler instance is the one registered in onCreate.
     */
    private val swipeRefreshListener: ActionHandler<SwipeRefreshInitAction> = object : ActionHandler<SwipeRefreshInitAction> {
        override fun onAction(action: SwipeRefreshInitAction) {
            val swipeRefreshLayout = action.swipeRefreshLayout
            val context = fragment.requireContext()
            swipeRefreshLayout.isEnabled = false
            // The spinner's start offset is 48 dp and its end offset is -100 dp; at density 2.0
            // that gives 96 px and -200 px.
            swipeRefreshLayout.setProgressViewOffset(false, DimensionUtils.dpToPx(context, 48).toInt(), -DimensionUtils.dpToPx(context, 100).toInt())
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        eventManager.register(SwipeRefreshInitAction::class.java, swipeRefreshListener)
    }

    override fun onFooterInit(action: FooterInitAction) {
        action.footerHolder.initFooterView(action.inflater, action.container)
    }

    override fun onRecyclerViewInit(action: RecyclerViewInitAction) {
        // The superclass runs first, so the layout manager and divider set here are applied after
        // its setup.
        super.onRecyclerViewInit(action)
        val context = fragment.requireContext()
        val recyclerView = action.recyclerView
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        layoutManager.setOrientation(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        val divider = ImmersiveDividerDecoration(context, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL)
        divider.setDividerDrawable(R.drawable.immersive_divider)
        // toInt truncates, so 0.5 dp becomes 0 px at density 1.0 and 1 px at density 3.0.
        divider.setDividerSize(DimensionUtils.dpToPx(context, 0.5f).toInt(), DimensionUtils.dpToPx(context, 0.5f).toInt())
        divider.setStartInset(DimensionUtils.dpToPx(context, 48f).toInt())

        recyclerView.addItemDecoration(divider)
    }

    private fun MainFeedFragment.FooterViewHolder.initFooterView(inflater: LayoutInflater, root: ViewGroup?) {
        // The recycler view is passed only for layout params; with attachToRoot false,
        // setFooterView is what places the view.
        val view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.immersive_feed_footer,
                fragment.recyclerView as ViewGroup, false)
        setFooterView(view)
        view.findViewById<SSTextView>(R.id.ss_more).run {
            // Inside run, this is the text view, so this@initFooterView is needed to reach the
            // footer holder.
            this.text = ""
            this@initFooterView.setFooterText(R.string.immersive_footer_text)
        }

    }
}
