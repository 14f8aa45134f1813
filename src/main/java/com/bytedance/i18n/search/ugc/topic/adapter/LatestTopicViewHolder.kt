/*
 * Binds one topic suggestion row and wires up its click and impression tracking. bind first
 * reports the row as shown, then fills a TopicItemView with the topic's title, description, icon
 * and animation. It then installs a debounced TopicClickListener that reports clicks through the
 * caller's callback. Impressions are registered only when a SugImpressionParams with an impression
 * manager is supplied and the root view is an ImpressionView.
 */
package com.bytedance.i18n.search.ugc.topic.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicForumItem
import com.ss.android.buzz.view.TopicItemView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class LatestTopicViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bind(
        data: TopicForumItem,
        eventParamHelper: EventParamHelper,
        sugHelper: SugImpressionParams?,
        onShowTopic: (forum: BuzzSearchForumSugItem) -> Unit,
        onClickTopic: (forum: BuzzSearchForumSugItem, isOnSug: Boolean, rank: Int?) -> Unit
    ) {
        val topic = data.topic.topic

        // When the item has no topic, nothing is reported or rebound, so a recycled view keeps
        // whatever the previous item put in it.
        if (topic != null) {
            // This runs on every bind, so a row rebound after scrolling reports its topic again.
            onShowTopic(data.topic)

            val topicItem = itemView.findViewById<TopicItemView>(R.id.latest_topic_item)
            topicItem.setTopicTitle("#${topic.name}")
            topicItem.setTopicDescription(topic.sugDescription)

            if (topic.background != null && !TextUtils.isEmpty(topic.background?.url)) {
                topicItem.topicIconView.apply {
                    setLabelEnable(false)
                    bindTopic(topic)
                    visibility = View.VISIBLE
                }
            } else {
                topicItem.topicIconView.visibility = View.GONE
            }

            // The animation runs only for topics with a description; it loads from bundled assets
            // with repeatCount 1 and starts at once.
            if (topic.sugDescription.isNullOrEmpty()) {
                topicItem.hideAnimationView()
            } else {
                val lottieAnimationView = topicItem.showAnimationView()
                lottieAnimationView?.apply {
                    lottieAnimationView.setAnimation("latest_topic/data.json")
                    lottieAnimationView.imageAssetsFolder = "latest_topic/images"
                    lottieAnimationView.repeatCount = 1
                    lottieAnimationView.playAnimation()
                }
            }
            topicItem.setOnClickListener(
                TopicClickListener(
                    DebouncedClickListener.defaultInterval,
                    this@LatestTopicViewHolder,
                    onShowTopic,
                    data,
                    onClickTopic,
                    sugHelper
                )
            )
            // 曝光事件

            (rootView as? ImpressionView)?.let { impressionViewGroup ->
                sugHelper?.impressionManager?.bindImpression(sugHelper.impressionGroup, data.topic, impressionViewGroup)
            }
        }
    }

    class TopicClickListener(
        interval: Long,
        private val holder: LatestTopicViewHolder,
        private val onShowTopic: (forum: BuzzSearchForumSugItem) -> Unit,
        private val data: TopicForumItem,
        private val onClickTopic: (forum: BuzzSearchForumSugItem, isOnSug: Boolean, rank: Int?) -> Unit,
        private val sugHelper: SugImpressionParams?
    ) : DebouncedClickListener(interval) {
        override fun onSingleClick(it: View?) {
            // A null view is ignored; otherwise the click always reports isOnSug as false,
            // together with the item's rank, which may be null.
            it?.let {
                onClickTopic.invoke(data.topic, false, data.rank)
            }
        }
    }
}
