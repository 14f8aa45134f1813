/*
 * Sets up a search feed tab scoped to one topic, on BaseSearchFeedBinderComponent. In onCreate it
 * registers a FeedContentAction listener that inflates the content layout. It then reads a forum
 * id from the fragment arguments and applies it to the fragment's feed context, both as
 * "super_topic_id" and inside a "go_detail_bundle". onRecyclerViewReady installs a vertical list
 * with a decoration, and onFeedRefresh fills the footer builder. Unlike the photo and video tabs,
 * these parameters are applied in onCreate rather than at construction, so they depend on the
 * arguments being present by then.
 */
package com.bytedance.i18n.search.search.main.result.feed.component.tab

import android.os.Bundle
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

class BuzzSearchInTopicFeedComponent(
    val fragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : BaseSearchFeedBinderComponent(fragment, feedEventManager) {
    /**
     * Argument key that onCreate reads the id from.
     */
    val forumIdKey = "forum_id"
    /**
     * Key under which the same id is stored in the detail bundle.
     */
    val topicIdKey = "topic_id"

    /**
     * attachToRoot is true, so the views are placed directly inside the container.
     */
    private fun inflateContentLayout(contentContainer: ViewGroup) {
        LayoutInflater.from(fragment.context).inflate(R.layout.l7, contentContainer, true)
    }

    override fun onFeedRefresh(action: FeedRefreshAction) {
        createFooter(action.footer, action.inflater, action.parent)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Casts without checks, so a container that is not a ViewGroup throws ClassCastException.
        // Each onCreate call registers again.
        eventManager.actionBus.register(FeedContentAction::class.java, object : ActionListener<FeedAction> {
            override fun onAction(action: FeedAction) {
                inflateContentLayout((action as FeedContentAction).container as ViewGroup)
            }
        })
        // requireArguments throws if the fragment has no arguments. A missing or non-numeric value
        // falls back to 0: "42" gives 42L, while "abc" or a missing key gives 0L. Either way, both
        // parameters below carry the same number.
        val superTopicId = fragment.requireArguments().getString(forumIdKey)?.toLongOrNull() ?: 0L
        FeedHelper.applyParams(
            fragment.feedContext,
            FeedParams(
                mapOf(
                    "super_topic_id" to superTopicId,
                    "go_detail_bundle" to Bundle().apply { putLong(topicIdKey, superTopicId) }
                )
            )
        )
    }

    /**
     * Runs after the base setup. It replaces the layout manager and appends one decoration per
     * call.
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
     * Fills and returns the builder from the refresh action. The inflated view is not attached, so
     * parent only supplies layout parameters.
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
     * Event-source tag for the in-topic search tab.
     */
    override fun getEventSource(): String? = "search_in_topic"
}
