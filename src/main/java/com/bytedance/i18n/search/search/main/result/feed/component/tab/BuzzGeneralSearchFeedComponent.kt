/*
 * Sets up the general search-result feed tab on top of BaseSearchFeedBinderComponent by responding
 * to feed lifecycle actions. onCreate registers a listener on the event manager's action bus, so
 * each FeedContentAction inflates the content layout into that action's container.
 * onRecyclerViewReady installs a vertical list layout and an item decoration once the recycler
 * view exists. onFeedRefresh fills the footer builder with the no-more text and a hint. Where an
 * override calls super, it does so first, so the base setup runs before this tab's own changes.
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
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedContentAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction
import com.bytedance.i18n.search.search.main.result.feed.component.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.BuzzItemDecoration
import com.ss.android.uilib.feed.footer.FeedFooterHolder
import world.social.group.video.share.R

class BuzzGeneralSearchFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(fragment, feedEventManager) {

    /**
     * attachToRoot is true, so the inflated views are added straight into the container rather
     * than returned for the caller to place.
     */
    private fun inflateContentLayout(contentContainer: ViewGroup) {
        LayoutInflater.from(fragment.context).inflate(R.layout.l7, contentContainer, true)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The listener casts both the action and its container, so a container that is not a
        // ViewGroup throws ClassCastException. A new listener is registered each time onCreate
        // runs.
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
     * requireContext throws if the fragment is not attached. Setting the layout manager replaces
     * any earlier one, but addItemDecoration appends, so a second call would add a second
     * decoration.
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
     * Fills the builder passed in by the refresh action and returns that same builder as the
     * holder. Because attachToRoot is false, parent only supplies layout parameters and the
     * builder decides where the view goes.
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
        // Assigning textSize sets the size in scaled pixels.
        noMoreText.textSize = 12.0f
        footer.setHintRes(R.string.a13)
        return footer
    }

    /**
     * The tag this tab reports as its event source. Each sibling tab component returns its own
     * value.
     */
    override fun getEventSource(): String? = "general"
}
