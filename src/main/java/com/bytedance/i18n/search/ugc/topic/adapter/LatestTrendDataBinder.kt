/*
 * Binds topic rows through the multitype ItemViewBinder API, reusing the latest-trend item layout
 * and LatestTopicViewHolder from the suggestion list. It passes no SugImpressionParams, so these
 * rows get show and click callbacks but never register impressions.
 */
package com.bytedance.i18n.search.ugc.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicForumItem
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class LatestTrendDataBinder(
    private val eventParamHelper: EventParamHelper,
    private val onShowSugTopic: (forum: BuzzSearchForumSugItem) -> Unit,
    private val onClickTopic: (forum: BuzzSearchForumSugItem, isOnSug: Boolean, rank: Int?) -> Unit
) : ItemViewBinder<TopicForumItem, LatestTopicViewHolder>() {

    override fun onBindViewHolder(holder: LatestTopicViewHolder, item: TopicForumItem) {
        // Each bind tags a fresh event helper with this binder's class name.
        holder.bind(item, EventParamHelper(eventParamHelper, LatestTrendDataBinder::class.java.name), null, onShowSugTopic, onClickTopic)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LatestTopicViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.search_buzz_latest_trend_item, parent, false)
        return LatestTopicViewHolder(root)
    }
}
