/*
 * Loads a list of super-topic items through a fragment-scoped SuperGroupSelectHomeItemViewModel
 * and shows it in a list that ends with a footer row. initTitleBar copies the launch arguments
 * into fields, and onViewCreated passes those fields and query to sendRequest. If initTitleBar has
 * not run by then, the empty and zero defaults are sent instead. Rows are drawn by
 * SuperGroupItemBinder, which calls back into this fragment when an item is clicked. The click
 * then goes to UgcTopicHelper.
 */
package com.bytedance.i18n.search.search.ugc.supergroup.home.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.search.base.binder.SearchFooterItem
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.search.ugc.helper.UgcTopicHelper
import com.bytedance.i18n.search.search.ugc.base.BaseSelectHomeItemFragment
import com.bytedance.i18n.search.search.ugc.base.SelectHomeViewModel
import com.bytedance.i18n.search.search.ugc.supergroup.binder.SuperGroupItemBinder
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.constant.UgcBeanConstants
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import kotlinx.android.synthetic.main.za.*
import world.social.group.video.share.R

class SuperGroupSelectHomeItemFragment : BaseSelectHomeItemFragment() {

    /**
     * Public, so it can be assigned from outside the fragment. The value it holds when
     * onViewCreated runs is the query that is sent, and it is empty by default.
     */
    var query = ""
    private var source = ""
    private var challengeSongId: Long = 0L
    private var challengeEffectIds = ""

    /**
     * Returns the same fragment-scoped instance that onViewCreated uses, so the base class and
     * this fragment work on one view model.
     */
    override fun getPresenter(): SelectHomeViewModel = searchViewModel

    override fun getRecyclerView(): RecyclerView = recycler_view

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom = refresh_layout

    /**
     * The binder receives method references, so show and click events from each row reach
     * onShowSugTopic and onClickSugTopic.
     */
    override fun setupAdapter() {
        adapter.register(
            SuperGroupItemBinder(
                eventParamHelper,
                ::onShowSugTopic,
                ::onClickSugTopic
            )
        )
        adapter.register(
            SearchFooterItem()
        )
    }

    private val binderAdapter = UgcTopicHelper()

    /**
     * Reads only the launch arguments. With no arguments, every field keeps its default.
     */
    override fun initTitleBar() {
        arguments?.let {
            source = it.getString("from") ?: ""
            // Covers both a missing and an empty "from". Either way it falls back to
            // "search_from", and source stays empty only if both are absent.
            if (source.isEmpty()) {
                source = it.getString("search_from") ?: ""
            }
            challengeSongId = it.getLong("ugc_challenge_song_id", 0L)
            challengeEffectIds = it.getString("ugc_challenge_effect_ids", "")
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.put("search_type", "super_topic")
        // Falls back to an empty trace_id when no UgcTraceParams was passed through for this
        // fragment.
        val traceId = PassThroughHelper.get<UgcTraceParams>(this, UgcBeanConstants.BEAN_ID)?.traceId ?: ""
        helper.put("trace_id", traceId)
        helper.put("scene", arguments?.getString("scene") ?: "")
        helper.put("helo_sug_position", "post_super_topic")
    }

    // No show event is reported on the home list.
    private fun onShowSugTopic(item: BuzzSearchForumSugItem) {
    }

    /**
     * Items with a null topic are ignored. Unlike the result list, no click event is reported
     * here; the helper only handles the topic.
     */
    private fun onClickSugTopic(item: BuzzSearchForumSugItem, withTopic: Boolean) {
        val topic = item.topic ?: return
        binderAdapter.handleTopicClick(requireContext(), topic)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the base view setup is done before the request starts.
        searchViewModel.sendRequest(query, challengeSongId, challengeEffectIds, source)
    }

    /**
     * Created lazily on first access and kept for the fragment's lifetime.
     */
    val searchViewModel: SuperGroupSelectHomeItemViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.za, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
