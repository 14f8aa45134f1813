/*
 * Sets up the latest-results search feed tab on BaseSearchFeedBinderComponent by responding to
 * feed lifecycle actions. onCreate registers a FeedContentAction listener that inflates the
 * content layout. onRecyclerViewReady applies a vertical list and a decoration, and onFeedRefresh
 * builds the footer. Unlike the other tabs, onStateChanged adds a "min_time" request parameter on
 * every non-refresh state change. That value is read from the fragment's current feed list, so it
 * depends on the items already loaded.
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
import com.bytedance.i18n.android.feed.engine.node.FeedModelNode
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedContentAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedStateAction
import com.bytedance.i18n.search.search.main.result.feed.component.BaseSearchFeedBinderComponent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.view.BuzzItemDecoration
import com.ss.android.uilib.feed.footer.FeedFooterHolder
import world.social.group.video.share.R

class BuzzLatestSearchFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(fragment, feedEventManager) {

    /**
     * Inflates with attachToRoot true, so the content views become children of the given
     * container.
     */
    private fun inflateContentLayout(contentContainer: ViewGroup) {
        LayoutInflater.from(fragment.context).inflate(R.layout.l7, contentContainer, true)
    }

    /**
     * Puts the time of the last feed model node in the list as "min_time".
     */
    private fun MutableMap<String, String>.putMinTimeParam() {
        // Walks backwards from lastPosition, so the entry nearest the end wins. Example: items
        // [header, node(time=100), node(time=90), footer] with lastPosition 3 skip the footer and
        // put "90". getOrNull returns null past the end, so out-of-range indices are skipped. A
        // negative lastPosition, or a list with no FeedModelNode, leaves the map unchanged.
        for (index in fragment.feedList.lastPosition downTo 0) {
            val item = fragment.feedList.items.getOrNull(index)
            if (item is FeedModelNode) {
                put("min_time", item.model.time.toString())
                break
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Casts the action and its container without checks, so a container that is not a
        // ViewGroup throws ClassCastException. Each onCreate call registers another listener.
        eventManager.actionBus.register(FeedContentAction::class.java, object : ActionListener<FeedAction> {
            override fun onAction(action: FeedAction) {
                inflateContentLayout((action as FeedContentAction).container as ViewGroup)
            }
        })
    }

    override fun onFeedRefresh(action: FeedRefreshAction) {
        createFooter(action.footer, action.inflater, action.parent)
    }

    override fun onStateChanged(action: FeedStateAction) {
        super.onStateChanged(action)
        // Only non-refresh changes get min_time, so a refresh request is built without it.
        if (!action.isRefresh) {
            action.params.putMinTimeParam()
        }
    }

    /**
     * Runs after the base setup. The layout manager is replaced, while each call adds one more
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
     * Configures the builder from the refresh action and returns that same instance. attachToRoot
     * is false, so parent only supplies layout parameters.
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
        // This size is in scaled pixels.
        noMoreText.textSize = 12.0f
        footer.setHintRes(R.string.a13)
        return footer
    }

    /**
     * Event-source tag for this tab. It differs from the values the sibling tabs return.
     */
    override fun getEventSource(): String? = "real_time"
}
