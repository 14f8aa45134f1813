/*
 * Hosts the user tab of search results. It registers the user and topic binders on the adapter,
 * forwards result events to statistics, and passes launch arguments into the search view model.
 * Every use of the view model goes through collectLatestWord, namely paging, observers, binders
 * and search params, so a subclass can override it to redirect them all. The tab view model is
 * built from a BaseResultViewModel that is scoped to the parent fragment when there is one.
 * initViews and setupSubclassUi both call collectLatestWord, and onDestroy clears the user binder
 * only if setupSubclassUi created it.
 */
package com.bytedance.i18n.search.main.result.user

import androidx.fragment.app.viewModels
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.result.BaseResultViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.main.result.SearchResultViewModelFactory
import com.bytedance.i18n.search.main.result.topic.adapter.BuzzTopicBinder
import com.bytedance.i18n.search.main.result.user.binder.BuzzUserSearchItemEntryBinder
import com.bytedance.i18n.search.statistics.SearchPageEvent
import com.bytedance.i18n.search.statistics.SearchResultEvent
import com.bytedance.i18n.search.statistics.addSearchPageParams
import com.bytedance.i18n.search.statistics.addSearchResultParams
import com.bytedance.i18n.search.utils.module.moduleTypeOf
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

open class UserSearchResultFragment : BaseSearchSubFragment() {

    /**
     * A constant, so isSwipeEnabled always returns true.
     */
    private val enabled: Boolean = true
    var userStyle = 0
    /**
     * Created lazily on first access. The factory reads baseViewModel at that moment, fixing the
     * tab as "user" and copying tabInfo, trendId and needTabList.
     */
    private val resultViewModel: SearchResultViewModel by viewModels {
        SearchResultViewModelFactory(
            baseViewModel.tabInfo,
            "user",
            baseViewModel.trendId,
            baseViewModel.needTabList
        )
    }
    /**
     * Scoped to the parent fragment when one exists, otherwise to this fragment itself.
     */
    private val baseViewModel: BaseResultViewModel by viewModels({ parentFragment ?: this })
    /**
     * Assigned only in setupSubclassUi, which is why onDestroy checks isInitialized before
     * clearing it.
     */
    lateinit var buzzUserSearchItemEntryBinder: BuzzUserSearchItemEntryBinder

    override val isSwipeEnabled: Boolean
        get() = this.enabled

    override val pagingController: BaseSearchViewModel
        get() = collectLatestWord()

    open fun collectLatestWord(): SearchResultViewModel {
        return this.resultViewModel;
    }

    override fun setupObservers() {
        super.setupObservers()
        collectLatestWord().getResultLiveData().observe(this) { result ->
            result.take().apply {
                // A null value from take() ends the handling, and nothing is sent.
                this ?: return@apply
                // enter_from becomes vertical_immersive_viewer_search only when search_enter_from
                // is exactly vertical_immersive_viewer; any other value, including null, gives
                // click_search.
                eventParamHelper.addParam("enter_from",
                    if (eventParamHelper.getParam("search_enter_from") == "vertical_immersive_viewer") "vertical_immersive_viewer_search"
                    else "click_search")
                eventParamHelper.addParam("search_position", viewModel.searchPosition)
                eventParamHelper.addParam("search_module_type", viewModel.searchPosition.moduleTypeOf())

                // Only these two event types are sent. Any other type still gets the three params
                // written into eventParamHelper but produces no event.
                if (this is SearchResultEvent) {
                    this.addSearchResultParams(eventParamHelper)
                    keyword = viewModel.getSearchKeyword().value?.keyword
                    moduleType = eventParamHelper.getParam("search_module_type")
                    aladdinId = viewModel.aladdinId?.toString()
                    sendEvent()
                } else if (this is SearchPageEvent) {
                    this.addSearchPageParams(eventParamHelper)
                    keyword = viewModel.getSearchKeyword().value?.keyword
                    // presetWord is filled only when the search position is preset_word and is
                    // null for every other position.
                    presetWord = if (viewModel.searchPosition == "preset_word") initialWord.toString() else null
                    sendEvent()
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (::buzzUserSearchItemEntryBinder.isInitialized) {
            buzzUserSearchItemEntryBinder.clear()
        }
    }

    override fun setupSubclassUi() {
        buzzUserSearchItemEntryBinder = BuzzUserSearchItemEntryBinder(collectLatestWord(), eventParamHelper)
        adapter.register(buzzUserSearchItemEntryBinder)
        adapter.register(BuzzTopicBinder(collectLatestWord()))
    }

    override fun initViews() {
        userStyle = arguments?.getInt("user_style", 0) ?: 0
        // If arguments are null, the chained calls yield null, which toString turns into "null".
        // For example, pageId is "null" without arguments but "0" when the bundle exists and lacks
        // page_id, since getLong then returns 0.
        val traceId = arguments?.getString("trace_id", "null in UserSearchResultFragment") ?: "null in UserSearchResultFragment"
        val pageId = (arguments?.getLong("page_id")).toString()
        val pageType = (arguments?.getInt("page_type")).toString()
        val from = arguments?.getString("from") ?: ""
        // A non-empty from argument takes precedence over search_from.
        val searchFrom = if (from.isEmpty()) arguments?.getString("search_from") ?: "" else from
        val aladdinId = (arguments?.getLong("aladdin_id", 0L)).toString()

        // 设置搜索参数
        collectLatestWord().setSearchParams(
            searchFrom,
            traceId,
            pageId,
            pageType,
            aladdinId
        )
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.addParam("search_type", "user")
        helper.addParam("enter_profile_position", "search_page")
        helper.addParam("search_tab", "users")
        helper.addParam("enter_profile_click_by", "search_users")
        activity?.let {
            val intent = it.intent
            // Stores null when the activity intent has no search_from extra.
            helper.addParam("search_from", intent?.getStringExtra("search_from"))
        }
        val followSource = helper.getParam("follow_source")
        // An existing value of search_all is kept. Any other non-null value, for example profile,
        // is replaced with search_list. A null value is replaced with the source argument.
        if (followSource != null && followSource != "search_all") {
            helper.addParam("follow_source", "search_list")
        } else if (followSource == null || followSource.isEmpty()) {
            helper.addParam("follow_source", arguments?.getString("source"))
        }
    }
}
