/*
 * Shows the latest trending topics so the user can pick one, and returns the pick to the calling
 * activity. The TopicSelectParams from the arguments drive loading through LatestTopicViewModel,
 * both when the view is created and on retry. Each list the view model emits replaces the adapter
 * items and is diffed by the shared LatestTopicDiffCallback. Topic rows are bound by
 * LatestTrendDataBinder, which calls back for impressions and clicks. A click reports an event,
 * sets RESULT_OK with the chosen item and finishes the activity.
 */
package com.bytedance.i18n.search.ugc.topic.latest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.bytedance.i18n.search.ugc.topic.adapter.LatestTrendDataBinder
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TopicForumItem
import com.bytedance.i18n.search.ugc.topic.model.TopicSelectParams
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import kotlinx.android.synthetic.main.search_latest_trend_topic_fragment.*
import world.social.group.video.share.R

class LatestTrendTopicFragment : BuzzBaseFragment(), PageStateListener {
    /**
     * Read once in onViewCreated. It stays null when the arguments lack the params, and then
     * neither the first load nor a retry happens.
     */
    private var pkChooserView: TopicSelectParams? = null
    private val pkResultSent = SafeMultiTypeAdapter()
    private val viewModel: LatestTopicViewModel by viewModels()
    /**
     * Held in a field so the same callback receives every submitted list.
     */
    private val diffCallback = LatestTopicDiffCallback()

    fun reportEnterFromEvent(helper: EventParamHelper) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.search_latest_trend_topic_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pkChooserView = arguments?.getParcelable("topic_select_params")
        pkChooserView?.let {
            viewModel.loadTopics(it)
        }
        setupRecyclerView()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and null
        // emissions are skipped.
        viewModel.getTopicListLiveData().observe(viewLifecycleOwner, Observer { topics ->
            topics?.let {
                updateTopics(it)
            }
        })
    }

    override fun onRetry() {
        super.onRetry()
        pkChooserView?.let { topicParams ->
           viewModel.loadTopics(topicParams)
        }
    }

    private fun setupRecyclerView() {
        pkResultSent.register(
            TopicForumItem::class.java,
            LatestTrendDataBinder(eventParamHelper, ::onShowSugTopic, ::onClickSugTopic)
        )
        // Page-state rows get a PageStateAdapter with this fragment as its PageStateListener,
        // whose onRetry reloads with the same params.
        pkResultSent.register(
            TopicListItem.PageStateItem::class.java,
            PageStateAdapter(
                this
            )
        )
        latest_trend_topic_recycler_view.layoutManager = LinearLayoutManager(activity)
        latest_trend_topic_recycler_view.adapter = pkResultSent
    }

    private fun updateTopics(topics: List<TopicListItem>) {
        pkResultSent.items = topics
        // Items are replaced first so the dispatched change notifications apply to the new list.
        diffCallback.submitList(topics).calculateDiff().dispatchUpdatesTo(pkResultSent)
    }

    private fun onShowSugTopic(
        item: BuzzSearchForumSugItem
    ) {
        reportSugImpression(item)
    }

    fun reportSugImpression(
        data: BuzzSearchForumSugItem
    ) {
        eventParamHelper?.apply {
            // The search id is added to the helper only for items that carry a topic, and the
            // helper itself is passed as the event parameters.
            if (data.topic != null) {
                put("sug_search_id", data.searchId)
            }
            // Empty descriptions are sent as null, and sugSource is read from the helper's
            // click_type value.
            AsyncEventDispatcher.dispatch(
                SugImpressionEvent(
                    eventParams = this,
                    requestId = pkChooserView?.ugcTraceId,
                    forumId = data.topic?.id?.toString(),
                    sugType = data.sugType,
                    forumDesc = data.topic?.sugDescription?.takeIf { it.isNotEmpty() },
                    forumName = data.topic?.name,
                    sugRank = data.rank,
                    sugSource = get("click_type")
                )
            )
        }
    }

    fun onClickSugTopic(
        data: BuzzSearchForumSugItem,
        isHistoryTopic: Boolean,
        selectedTopicType: Int?
    ) {
        // The click is reported before the result is set and the activity closes.
        // If the helper is null, no event is sent.
        eventParamHelper?.apply {
            put("sug_search_id", data.searchId)
            AsyncEventDispatcher.dispatch(
                SugClickEvent(
                    eventParams = this,
                    requestId = pkChooserView?.ugcTraceId,
                    forumId = data.topic?.id?.toString(),
                    sugType = data.sugType,
                    forumDesc = data.topic?.sugDescription?.takeIf { it.isNotEmpty() },
                    forumName = data.topic?.name,
                    sugRank = data.rank,
                    clickType = data.source,
                    sugSource = get("click_type")
                )
            )
        }
        val intent = Intent().apply {
            putExtra("selected_topics", data)
            // The type extra is left out when selectedTopicType is null, so the caller must handle
            // its absence.
            selectedTopicType?.let {
                putExtra("selected_topics_type", it)
            }
        }
        // If the fragment is detached, activity is null, and neither the result is set nor the
        // activity finished.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    companion object
}
