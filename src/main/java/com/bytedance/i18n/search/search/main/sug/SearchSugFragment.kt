/*
 * Shows search suggestions. Launch arguments are read into the fragment's own SearchSugViewModel.
 * Four item binders are registered whose callbacks pass word fills and selections to the
 * activity-scoped SearchViewModel. Each incoming query becomes a SearchRequest stamped with an
 * elapsed-realtime search time. Pull-to-refresh is off, and the page counts as alive only while it
 * is not hidden.
 */
package com.bytedance.i18n.search.search.main.sug

import android.os.SystemClock
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.search.main.sug.adapter.SugHintItem
import com.bytedance.i18n.search.search.main.sug.adapter.SugForumItem
import com.bytedance.i18n.search.search.main.sug.adapter.SugUserItem
import com.bytedance.i18n.search.search.main.sug.adapter.SugWordItem
import com.bytedance.i18n.search.search.model.UgcChallengeParam
import com.bytedance.i18n.search.search.model.WordSelectParam
import com.bytedance.i18n.search.SearchViewModel
import com.ss.android.buzz.model.BuzzSearchQuery
import com.ss.android.buzz.model.SearchRequest
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
sug页面主题逻辑
**/
class SearchSugFragment : BaseSearchFragment() {


    private var correctRequestEnabled = false

    val sugViewModel: SearchSugViewModel by viewModels()

    private val searchViewModel: SearchViewModel by activityViewModels()

    override fun getPresenter(): BaseSearchViewModel
    {
        return sugViewModel
    }

    override fun initArguments() {
        // The string default applies when the key is absent. The empty-string fallback applies
        // only when arguments itself is null.
        val traceId = arguments?.getString("trace_id", "null in SearchSugFragment") ?: ""
        // Bundle.getLong gives 0 for a missing key, so pageId becomes "0". With null arguments the
        // null Long stringifies to "null". pageType behaves the same way.
        val pageId = arguments?.getLong("page_id").toString()
        val pageType = arguments?.getInt("page_type").toString()
        // fall back to "search_from" when "from" is missing or empty
        var searchFrom = arguments?.getString("from") ?: ""
        if (searchFrom.isEmpty()) {
            searchFrom = arguments?.getString("search_from") ?: ""
        }
        val ugcChallengeParam =
            UgcChallengeParam(
                arguments?.getLong("ugc_challenge_song_id"),
                arguments?.getString("ugc_challenge_effect_ids")
            )
        // Missing challenge values reach initParams as 0L and an empty string rather than null.
        sugViewModel.initParams(traceId,searchFrom,pageId,pageType,ugcChallengeParam.songId?:0L,ugcChallengeParam.effectIds?:"")
    }

    override fun registerItemBinder() {
        // Word and hint items receive both a select and a fill callback. User and forum items
        // share one string-based select callback.
        adapter.register(SugWordItem(sugViewModel, eventParamHelper,this::searchWordSelect,this::wordFilling))
        adapter.register(SugUserItem(sugViewModel, eventParamHelper,this::userAndForumSelect))
        adapter.register(SugForumItem(sugViewModel, eventParamHelper,this::userAndForumSelect))
        adapter.register(SugHintItem(sugViewModel, eventParamHelper,this::searchWordSelect,this::wordFilling))
    }

    private fun wordFilling(str: String) {
        searchViewModel.fillWord(str)
    }

    /**
     * onSugSelected runs on the suggestion model before the selection is forwarded to the shared
     * activity model.
     */
    private fun searchWordSelect(param: WordSelectParam) {
        sugViewModel.onSugSelected()
        searchViewModel.selectWord(param)
    }

    private fun userAndForumSelect(str: String) {
        sugViewModel.onSugSelected()
        searchViewModel.selectUserOrForum(str)
    }

    override fun isCorrectRequestEnabled(): Boolean {
        return correctRequestEnabled
    }

    override fun c(isReload: Boolean) {
        // A reload empties the current list before the base class handles the call.
        if (isReload) {
            clearList()
        }
        super.c(isReload)
    }

    override fun onSearchQuery(query: BuzzSearchQuery) {
        // elapsedRealtime is monotonic, so a duration measured from this stamp is unaffected by
        // wall-clock changes.
        sugViewModel.setSearchTime(SystemClock.elapsedRealtime())
        sugViewModel.search(
            SearchRequest(
                query.keyword,
                searchViewModel.searchExtra()
            )
        )
    }

    override fun addEventParams(helper: EventParamHelper) {
        val scene = arguments?.getString("scene").orEmpty()
        helper.addParam("scene", scene)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Both calls concern view animation on the list itself, not RecyclerView's item animator.
        recyclerView.setAnimation(null)
        recyclerView.clearAnimation()
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isViewAlive(): Boolean {
        // A fragment hidden through a transaction reports not alive even though its view still
        // exists.
        return !isHidden()
    }
}
