/*
 * Lets the user pick topics from search suggestions. initTitleBar reads the launch arguments into
 * fields and gives the preselected topics to the view model; onViewCreated then asks that view
 * model to load topics using those fields. Suggestion rows are drawn by a topic binder whose click
 * callback leads to onClickSugTopic, which hands the topic and the current selection to a helper.
 * Each event report carries the tab, type, trace id and scene.
 */
package com.bytedance.i18n.search.search.ugc.topic.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.search.base.binders.SearchFooterItem
import com.bytedance.i18n.search.search.base.binders.SearchItemBinder
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.search.ugc.helper.UgcTopicHelper
import com.bytedance.i18n.search.search.ugc.base.BaseSelectHomeItemFragment
import com.bytedance.i18n.search.search.ugc.base.SelectHomeViewModel
import com.bytedance.i18n.search.search.ugc.topic.binders.TopicSugBinder
import com.ss.android.article.ugc.bean.source.UgcSource
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

open class TopicSelectHomeFragment : BaseSelectHomeItemFragment() {

    /**
     * These fields keep their defaults (0 and empty) unless initTitleBar has run with arguments
     * before loadTopics reads them.
     */
    private var challengeSongId: Long = 0
    private var effectIds: String = ""
    /**
     * Only initTitleBar assigns this, so each click passes the selection as it arrived in the
     * arguments.
     */
    private var selectedTopics: List<BuzzTopic> = emptyList()
    private var source: String = ""

    private val topicAdapter = UgcTopicHelper()

    /**
     * Scoped to this fragment and created on first access through searchViewModel.
     */
    private val viewModelDelegate = viewModels<TopicSelectHomeViewModel>()
    override val presenter: SelectHomeViewModel
        get() = searchViewModel

    /**
     * A subclass may override this; presenter always returns whatever it yields.
     */
    open val searchViewModel: TopicSelectHomeViewModel
        get() = viewModelDelegate.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a07, container, false)
    }

    override fun setupAdapter() {
        // The lambdas send the binder's show and click events back to this fragment.
        adapter.register(
            TopicSugBinder(
                eventParamHelper,
                { item: BuzzSearchForumSugItem -> onShowSugTopic(item) },
                { item: BuzzSearchForumSugItem, selected: Boolean -> onClickSugTopic(item, selected) }
        ))
        adapter.register(SearchFooterItem())
        adapter.register(SearchItemBinder())

    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.addParam("search_tab", "ugc_topic")
        helper.addParam("search_type", "topic")
        // Falls back to an empty trace id when no pass-through parameters are found.
        val traceId = PassThroughHelper.getUgcTraceParams(this, UgcSource.defaultSource())?.traceId ?: ""
        helper.addParam("trace_id", traceId)
        helper.addParam("scene", arguments?.getString("scene") ?: "")
        helper.addParam("helo_sug_position", "post_topic")
    }

    private fun onShowSugTopic(item: BuzzSearchForumSugItem) {
        // Nothing to do when a suggestion is shown.
    }

    override fun getRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.recycler_view)
    }

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom? {
        return view?.findViewById(R.id.refresh_layout)
    }

    override fun initTitleBar() {
        arguments?.let { bundle ->
            source = bundle.getString("from") ?: ""
            // "from" wins, and "search_from" is read only when "from" is missing or empty, so
            // from="" and search_from="x" give source "x".
            if (source.isEmpty()) {
                source = bundle.getString("search_from") ?: ""
            }
            challengeSongId = bundle.getLong("ugc_challenge_song_id", 0)
            effectIds = bundle.getString("ugc_challenge_effect_ids", "")
            // A missing list becomes empty, so the view model still receives a selection.
            selectedTopics = bundle.getParcelableArrayList<BuzzTopic>("selected_topics") ?: emptyList()
            searchViewModel.setSelectedTopics(selectedTopics)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewModel.loadTopics(registerBaseBinders(), challengeSongId, effectIds, source)
    }

    private fun registerBaseBinders(): Int {
        return 0
    }

    open fun onClickSugTopic(data: BuzzSearchForumSugItem, selected: Boolean) {
        // A suggestion with no topic does nothing on click.
        data.topic?.let {
            topicAdapter.handleClick(activity, it, selectedTopics)
        }
    }

}
