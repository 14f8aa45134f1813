/*
 * Sets up the video search-result feed tab on BaseSearchFeedBinderComponent. When constructed, it
 * applies a "max_content_lines" parameter to the fragment's feed context through FeedHelper.
 * Lifecycle actions drive the rest: onCreate registers a listener so each FeedContentAction
 * inflates the content layout into its container, onRecyclerViewReady sets a vertical list layout
 * and decoration, and onFeedRefresh fills the footer builder. Since init runs before any lifecycle
 * callback, the feed context already holds the parameter when the base class begins handling
 * actions.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.tab

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.common.utility.j
import com.bytedance.i18n.action.ActionListener
import com.bytedance.i18n.android.feed.FeedHelper
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedContentAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction
import com.bytedance.i18n.search.search.main.result.feed.component.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.FeedParams
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.BuzzItemDecoration
import com.ss.android.uilib.feed.footer.FeedFooterHolder
import world.social.group.video.share.R

class BuzzVideoSearchFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(fragment, feedEventManager) {

    /**
     * Runs once the base constructor has finished. fragment, as a constructor property, is usable
     * here.
     */
    init {
        initialize()
    }

    private fun initialize() {
        // The value goes into the shared feed context, not into a field of this component.
        FeedHelper.applyParams(fragment.feedContext, FeedParams(mapOf("max_content_lines" to 2)))
    }

    /**
     * attachToRoot is true, so the inflated views are added straight into the container.
     */
    private fun inflateContentLayout(contentContainer: ViewGroup) {
        LayoutInflater.from(fragment.context).inflate(R.layout.l7, contentContainer, true)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The container cast throws ClassCastException for a non-ViewGroup. A further listener is
        // added on each onCreate.
        eventManager.actionBus.register(FeedContentAction::class.java, object : ActionListener<FeedAction> {
            override fun onAction(action: FeedAction) {
                inflateContentLayout((action as FeedContentAction).container as ViewGroup)
            }
        })
    }

    override fun onFeedRefresh(action: FeedRefreshAction) {
        createFooter(action.footer, action.inflater, action.parent)
    }

    /**
     * Calls super first. The layout manager assignment replaces any earlier one, while decorations
     * stack on repeated calls.
     */
    override fun onRecyclerViewReady(action: FeedRecyclerAction) {
        super.onRecyclerViewReady(action)
        val context = fragment.requireContext()
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        action.recyclerView.layoutManager = manager
        val decoration = BuzzItemDecoration(context, 1)
        decoration.setEdgeSpacing(j.b(context, 6.0f).toInt(), j.b(context, 6.0f).toInt())
        action.recyclerView.addItemDecoration(decoration)
    }

    /**
     * Works on the builder passed in by the refresh action and returns it as the holder. The view
     * is inflated unattached, so parent only supplies layout parameters.
     */
    private fun createFooter(
        footer: MainFeedFragment.FooterBuilder,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FeedFooterHolder {
        val footerView = inflater.inflate(R.layout.ty, parent, false)
        footer.setView(footerView)
        val noMoreText = footerView.findViewById<TextView>(R.id.ss_no_more)
        noMoreText.text = noMoreText.resources.getString(R.string.p0)
        noMoreText.setTextColor(ContextCompat.getColor(footerView.context, R.color.fe))
        // The size is in scaled pixels.
        noMoreText.textSize = 12.0f
        footer.setHintRes(R.string.a13)
        return footer
    }

    /**
     * Event-source tag for the video tab.
     */
    override fun getEventSource(): String? = "video"
}
