/*
 * Binds one topic row view for three kinds of item and wires up its click and impression tracking.
 * Each bind method first clears the click and impression listeners, so a recycled holder that hits
 * an early return on a missing topic stops acting for the previous item. Most clicks report
 * through reportTopicClick, which sends a SearchResultTabEvent. Visible impressions report through
 * reportTopicClickWithPosition, which sends a SearchTabEvent. Both first write trace, topic and
 * tab keys into the EventParamHelper they are given, so later reads of that helper see those
 * values.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionContainer
import com.bytedance.article.common.impression.ImpressionRelativeLayout
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchItemModel
import com.bytedance.i18n.search.statistics.SearchResultTabEvent
import com.bytedance.i18n.search.statistics.SearchTabEvent
import com.bytedance.i18n.search.statistics.SearchWordsReporter
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.service.topic.BuzzTopicNavigator
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import world.social.group.video.share.R

class TopicViewHolder(val view: BuzzTopicPickListDataItemView) : RecyclerView.ViewHolder(view) {

    /**
     * Clicks always call onClickTopic with fromSug false and the item's rank. After that, pinned
     * items send a tab event, and unpinned items report a click only when the topic has online
     * users. Impressions of pinned items send tab events, and all others go to onShowTopic.
     */
    fun bindTopic(data: TopicListItem.TopicItem, eventParamHelper: EventParamHelper, impressionProvider: SugImpressionParams?, onShowTopic: (item: BuzzSearchForumSugItem) -> Unit, onClickTopic: (item: BuzzSearchForumSugItem, fromSug: Boolean, position: Int?) -> Unit) {

        view.setOnClickListener(null)
        view.setImpressionListener { }
        // Returning here leaves the row with the no-op listeners set above and the view's data
        // unbound.
        val topicItem = data.topic.topic ?: return
        view.bindUgcTopicEvent(data)
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {

                    // The callback runs before any reporting, so it fires even when neither report
                    // branch applies.
                    onClickTopic(data.topic, false, data.rank)

                    // Pinned items report with the fixed tab ugc_topic and a rec type label; an
                    // unpinned topic with no online users sends no report.
                    if (data.pinned) {
                        reportTopicClick(
                            topicId = data.topic.topic?.id ?: 0,
                            searchTab = "ugc_topic",
                            searchId = data.timestamp,
                            topicType = TopicClickTracker.getTopicTypeName(data.topic.topic) ?: "topic",
                            recType = data.topic.recType.getRecTypeLabel(),
                            eventParamHelper = eventParamHelper

                        )
                    } else if (topicItem.onlineCount > 0) {
                        // 只针对有在线的 topic 上报一次点击
                        SearchWordsReporter.report("sug", eventParamHelper.getString("search_enter_from")
                            ?: "", data.topic)
                    }
                }
            }
        })

        view.setImpressionListener {
            // Only the change to visible reports anything, so a row scrolling away sends no event.
            if (!it) {
                return@setImpressionListener
            }

            // The click path fixes search_tab to ugc_topic, but this path reuses any search_tab
            // already in the helper, including one written by an earlier report on the same
            // helper.
            if (data.pinned) {
                reportTopicClickWithPosition(
                    topicId = data.topic.topic?.id ?: 0,
                    searchTab = eventParamHelper.getString("search_tab")?: "ugc_topic",
                    searchId = data.timestamp,
                    topicType = TopicClickTracker.getTopicTypeName(data.topic.topic) ?: "topic",
                    recType = data.topic.recType.getRecTypeLabel(),
                    eventParamHelper = eventParamHelper
                )
            } else {
                onShowTopic(data.topic)
            }
        }

        // Record the impression of topics that have online users
        if (topicItem.onlineCount > 0) {
            // The safe cast gives null when the view has no such child or the child is not an
            // ImpressionContainer, and then nothing is recorded; a null impressionProvider also
            // skips recording.
            val impressionContainer = view.findViewById<ImpressionRelativeLayout>(R.id.topic_impression) as? ImpressionContainer
            if (impressionContainer != null && impressionProvider != null) {
                impressionProvider.impressionManager?.recordImpression(impressionProvider.impressionGroup, data.topic, impressionContainer)
            }
        }
    }


    /**
     * Unlike bindTopic, onShowSugTopic runs once at bind time rather than on impression. Clicks
     * pass fromSug true and data.count as the position, and they report the item's tabKey as the
     * sub tab.
     */
    fun bindSugTopic(data: TopicListItem.TopicTabItem, eventParamHelper: EventParamHelper, onShowSugTopic: (item: BuzzSearchForumSugItem) -> Unit, onClickTopic: (item: BuzzSearchForumSugItem, fromSug: Boolean, position: Int?) -> Unit) {
        view.setOnClickListener(null)
        view.setImpressionListener { }
        val topicItem = data.topic.topic ?: return

        onShowSugTopic(data.topic)

        view.bindUgcTopicItem(data)
        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                // A null view ends the click without calling onClickTopic or reporting.
                v ?: return
                onClickTopic(data.topic, true, data.count)

                reportTopicClick(
                    topicId = topicItem.id,
                    searchTab = "ugc_super_topic",
                    searchId = data.timestamp,
                    topicType = "super_topic",
                    subTab = data.tabKey,
                    eventParamHelper = eventParamHelper

                )
            }
        })

        view.setImpressionListener {
            if (!it) return@setImpressionListener
            // Items with an empty tabKey send no impression event, although their clicks still
            // report.
            if (data.tabKey.isEmpty()) return@setImpressionListener
            reportTopicClickWithPosition(
                topicId = topicItem.id,
                searchTab = "ugc_super_topic",
                searchId = data.timestamp,
                topicType = "super_topic",
                subTab = data.tabKey,
                eventParamHelper = eventParamHelper
            )
        }
    }

    /**
     * The view's data is bound before the topic null check, so a model without a topic still shows
     * its content but gets no-op listeners. A click opens topic detail through the registered
     * navigator and then reports it. Impressions carry data.position.
     */
    fun bindModel(data: SearchItemModel, eventParamHelper: EventParamHelper) {
        view.bindSearchItem(data)
        view.setOnClickListener(null)
        view.setImpressionListener { }

        val topicModel = data.topic ?: return

        view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                v?.let {
                    // Navigation runs before reporting, so the keys that reportTopicClick writes
                    // are not yet in the helper when the navigator receives it.
                    ClassRegistry.require(BuzzTopicNavigator::class.java, 525, 2).navigateToTopicDetailAndSendEvent(topicModel, view.context, eventParamHelper)
                    reportTopicClick(
                        topicId = topicModel.id,
                        searchTab = "topic",
                        searchId = data.searchId,
                        topicType = TopicClickTracker.getTopicTypeName(data.topic) ?: "topic",
                        eventParamHelper = eventParamHelper
                    )
                }
            }
        })

        view.setImpressionListener {
            if (!it) return@setImpressionListener
            reportTopicClickWithPosition(
                topicId = topicModel.id,
                searchTab = "topic",
                searchId = data.searchId,
                topicType = TopicClickTracker.getTopicTypeName(data.topic) ?: "topic",
                eventParamHelper = eventParamHelper,
                position = data.position
            )
        }
    }

    /**
     * Every call overwrites all six keys in the given helper, so the default subTab of "" clears a
     * sub tab left by an earlier super-topic report; for example, topicId 42 in tab topic writes
     * topic_id=42, search_tab=topic and an empty search_sub_tab.
     */
    private fun reportTopicClick(
        topicId: Long,
        searchTab: String,
        searchId: Long,
        topicType: String = "topic",
        recType: String? = null,
        subTab: String = "",
        eventParamHelper: EventParamHelper
    ) {
        // The trace id stays empty unless the view's context resolves to a FragmentActivity; a
        // missing pass-through entry gives null, which is written as "".
        var traceId: String? = ""
        val activity = view.context?.getActivity() as? FragmentActivity
        if (activity != null) {
            traceId = activity.getPassThroughParam(UgcPassThroughKeys.traceParamsKey())?.traceId
        }
        eventParamHelper.apply {
            putString("trace_id", traceId ?: "")
            putLong("topic_id", topicId)
            putString("search_tab", searchTab)
            putLong("search_id", searchId)
            putString("topic_type", topicType)
            putString("search_sub_tab", subTab)
        }

        SearchResultTabEvent(eventParamHelper).apply {
            // Nothing here writes click_type, so the event carries whatever the caller stored
            // under that key.
            clickType = eventParamHelper.getString("click_type")
            this.recType = recType
        }.sendEvent()
    }

    /**
     * Makes the same writes as reportTopicClick but sends a SearchTabEvent that also carries a
     * position. Only bindModel passes a position, so calls from the other bind methods send null.
     */
    private fun reportTopicClickWithPosition(
        topicId: Long,
        searchTab: String,
        searchId: Long,
        topicType: String = "topic",
        recType: String? = null,
        subTab: String = "",
        eventParamHelper: EventParamHelper,
        position: Int? = null
    ) {
        var traceId: String? = ""
        val activity = view.context?.getActivity() as? FragmentActivity
        if (activity != null) {
            traceId = activity.getPassThroughParam(UgcPassThroughKeys.traceParamsKey())?.traceId
        }
        eventParamHelper.apply {
            putString("trace_id", traceId ?: "")
            putLong("topic_id", topicId)
            putString("search_tab", searchTab)
            putLong("search_id", searchId)
            putString("topic_type", topicType)
            putString("search_sub_tab", subTab)
        }

        SearchTabEvent(eventParamHelper).apply {
            clickType = eventParamHelper.getString("click_type")
            this.position = position
            this.recType = recType
        }.sendEvent()
    }

    /**
     * Code 2 gives recently_used and 4 gives trending_now; any other code, such as 7, gives
     * "Undefined rec type: 7".
     */
    private fun Int.getRecTypeLabel(): String {
        return when (this) {
            2 -> "recently_used"
            4 -> "trending_now"
            else -> "Undefined rec type: $this"
        }
    }
}
