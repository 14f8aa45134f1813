/*
 * Drives the search-suggestion list. Each query change becomes a suggestion request on the
 * fragment-scoped SugViewModel, and the four registered binders show the results and send taps
 * back here. Picking a word, user or forum clears the view model's last request id and hands the
 * choice to the activity-scoped SearchViewModel, while filling only rewrites the keyword.
 * initViews copies the request context from the arguments into the view model. One impression
 * manager, shared with every binder, is resumed, paused and reported along with the lifecycle.
 */
package com.bytedance.i18n.search.main.sug

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.main.sug.adapter.BuzzSearchUserSugBinder
import com.bytedance.i18n.search.main.sug.adapter.ForumSugAdapter
import com.bytedance.i18n.search.main.sug.adapter.HistorySugAdapter
import com.bytedance.i18n.search.main.sug.adapter.NormalSugBinder
import com.bytedance.i18n.search.model.ChallengeParams
import com.bytedance.i18n.search.model.WordSelectParam
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.buzz.model.TabSearchWord
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class SearchSugFragment : BaseSearchSubFragment() {

    private val searchViewModel: SearchViewModel by activityViewModels()
    val sugViewModel: SugViewModel by viewModels()
    /**
     * Exposed as pendingRunnable; it does nothing when recyclerView is null.
     */
    val scrollToTopTask = Runnable { recyclerView?.scrollToPosition(0) }
    /**
     * This same manager goes into impressionParams for every binder, so the impressions the
     * binders record are the ones onPause packs and reports.
     */
    val impressionManager: ImpressionManager<ImpressionItem> =
        ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).createImpressionManager()
    val impressionParams = SugImpressionParams(impressionManager, SugImpressionListener())
    // imPortant 输入框页面都是不可滑动的
    override val isSwipeEnabled = false
    /**
     * This is a getter, so it reads sugEnabled on each access; while sugEnabled keeps its default
     * of false, collection stays off.
     */
    override val isCollectEnabled get() = sugEnabled
    override val pendingRunnable get() = scrollToTopTask
    var sugEnabled = false
    override val pagingController get() = sugViewModel
    /**
     * A hidden fragment reports that it may not update its UI.
     */
    override fun canUpdateUi() = !isHidden
    override fun onResume() {
        super.onResume()
        impressionManager.resumeImpression()
    }
    override fun onPause() {
        super.onPause()
        // Impressions are paused before they are packed and reported, and reporting is skipped
        // when the fragment has no activity.
        impressionManager.pauseImpression()
        activity?.let {
            ClassRegistry.getService(AndroidServiceKey::class.java, 636, 2).getImpressionReporter()
                .reportImpressions(it, impressionManager.packImpressions(), eventParamHelper)
        }
    }

    override fun initViews() {
        // Bundle.getString returns the fallback text when the key is missing; the empty string is
        // used only when arguments itself is null.
        val traceId = arguments?.getString("trace_id", "null in SearchSugFragment") ?: ""
        // toString runs on a nullable Long, so missing arguments give the text "null" while a
        // missing key gives "0"; pageType behaves the same way.
        val pageId = arguments?.getLong("page_id").toString()
        val pageType = arguments?.getInt("page_type").toString()
        val from = arguments?.getString("from") ?: ""
        // A non-empty from wins. For example, from "" with search_from "home" gives "home".
        val searchFrom = if (from.isEmpty()) arguments?.getString("search_from") ?: "" else from
        val challengeParams = ChallengeParams(
            arguments?.getLong("ugc_challenge_song_id"),
            arguments?.getString("ugc_challenge_effect_ids")
        )
        // Missing challenge values become 0L and the empty string before they reach the view
        // model.
        sugViewModel.setRequestParams(
            traceId,
            searchFrom,
            pageId,
            pageType,
            challengeParams.challengeSongId ?: 0L,
            challengeParams.effectIds ?: ""
        )
    }

    private fun searchWordSelect(searchParam: WordSelectParam) {
        // Clearing first means the next suggestion request carries an empty last request id.
        sugViewModel.clearLastRequestId()
        searchViewModel.postSearchParam(searchParam)
    }

    private fun userAndForumSelect(word: String) {
        sugViewModel.clearLastRequestId()
        searchViewModel.postAction(word)
    }

    /**
     * Unlike the two selection handlers, this keeps the last request id and only updates the
     * shared keyword.
     */
    private fun wordFilling(word: String) {
        searchViewModel.updateKeyword(word)
    }

    override fun onQueryChanged(query: SearchKeyword) {
        sugViewModel.apply {
            // The time is read from the monotonic clock before the word is set, so it marks the
            // start of this request.
            requestStartTime = SystemClock.elapsedRealtime()
            // The secondary type key becomes the TabSearchWord's current tab, which buildSugParams
            // sends as currentTab.
            setSearchWord(TabSearchWord(query.keyword, searchViewModel.secondaryTypeKey))
        }
    }

    /**
     * The word and history binders get both the select and fill handlers, while the user and forum
     * binders share userAndForumSelect.
     */
    override fun setupSubclassUi() {
        adapter.addBinder(
            NormalSugBinder(
                sugViewModel,
                impressionParams,
                eventParamHelper,
                this::searchWordSelect,
                this::wordFilling
            )
        )
        adapter.addBinder(
            BuzzSearchUserSugBinder(
                sugViewModel,
                impressionParams,
                eventParamHelper,
                this::userAndForumSelect
            )
        )
        adapter.addBinder(
            ForumSugAdapter(
                sugViewModel,
                impressionParams,
                eventParamHelper,
                this::userAndForumSelect
            )
        )
        adapter.addBinder(
            HistorySugAdapter(
                sugViewModel,
                impressionParams,
                eventParamHelper,
                this::searchWordSelect,
                this::wordFilling
            )
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // Hiding clears the list before the base class handles the change.
            clearRecycler()
        }
        super.onHiddenChanged(hidden)
    }

    override fun fillEventParams(helper: EventParamHelper) {
        val scene = arguments?.getString("scene") ?: ""
        helper.addParam("scene", scene)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).animation = null
        requireView().findViewById<RecyclerView>(R.id.recyclerView).clearAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
