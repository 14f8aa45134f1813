/*
 * Handles the user tab of search results. It builds a SearchResultViewModel from the keyword,
 * search id and params held in a TabInfoViewModel that it shares with its parent fragment. It
 * registers binders for user and topic items. Analytics events from the view model are forwarded
 * to the event bus with search fields added, and shared event parameters are filled in.
 * initArguments copies launch arguments into userStyle and the view model's search params.
 */
package com.bytedance.i18n.search.search.main.result.user

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.bytedance.i18n.search.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.search.base.result.TabInfoViewModel
import com.bytedance.i18n.search.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.search.main.result.SearchResultViewModelFactory
import com.bytedance.i18n.search.search.main.result.topic.adapter.SearchTopicBinder
import com.bytedance.i18n.search.search.main.result.user.adapter.UserSearchItemBinder
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.EventDefinitions
import com.ss.android.buzz.event.EventParamMerger
import com.ss.android.common.result.SingleEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * user搜索结果页
 */
open class UserSearchResultFragment : BaseSearchFragment() {

    /**
     * This value is fixed at true, so isRefreshEnabled always allows refresh.
     */
    private val searchable = true

    override fun getPresenter(): BaseSearchViewModel {
        return viewModel
    }

    /**
     * The factory runs only on first access, so tabInfoViewModelResult must already hold the
     * keyword by then.
     */
    open val viewModel: SearchResultViewModel by viewModels {
        SearchResultViewModelFactory(tabInfoViewModelResult.keyword, "user", tabInfoViewModelResult.searchId,
                tabInfoViewModelResult.searchParams)
    }

    /**
     * The view model is scoped to the parent fragment when there is one, so sibling tabs read the
     * same tab info. Otherwise it is scoped to this fragment.
     */
    private val tabInfoViewModelResult: TabInfoViewModel by viewModels({ parentFragment ?: this })

    var userStyle = 0
        private set

    override fun setupExtra() {
        adapter.register(UserSearchItemBinder(viewModel, eventParamHelper))
        adapter.register(SearchTopicBinder(viewModel))
    }

    override fun isRefreshEnabled(): Boolean = searchable

    override fun startObserving() {
        super.startObserving()

        viewModel.eventData.observe(this, Observer<SingleEvent<out AsyncEvent>> {
            // getContentIfNotHandled delivers each event once, even if the observer is attached
            // again.
            it.getContentIfNotHandled()?.let { event ->
                event.addParams(mapOf(Pair("search_position", searchPageViewModel.searchPosition), Pair("search_type", "user")))
                // Only follow and unfollow events also get the shared event parameters merged in.
                when (event) {
                    is EventDefinitions.FollowData -> EventParamMerger.merge(event, eventParamHelper)
                    is EventDefinitions.UnfollowData -> EventParamMerger.merge(event, eventParamHelper)
                }
                BuzzEventBus.send(event)
            }
        })
    }

    override fun addEventParams(eventParamHelper: EventParamHelper) {
        eventParamHelper.putValue("search_type", "user")

        eventParamHelper.putValue("enter_profile_position", "search_page")
        eventParamHelper.putValue("search_tab", "users")
        eventParamHelper.putValue("enter_profile_click_by", "search_users")
        activity?.let {
            eventParamHelper.putValue("search_from", it.intent?.getStringExtra("search_from"))
        }

        // The value "search_all" is kept, and null is replaced by the "source" argument. Any other
        // value, an empty string included, becomes "search_list", so the isEmpty check is not
        // reached for empty strings.
        val follow_source = eventParamHelper.getValue("follow_source")
        if (follow_source != null && follow_source != "search_all") {
            eventParamHelper.putValue("follow_source", "search_list")
        } else if (follow_source == null || follow_source.isEmpty()) {
            eventParamHelper.putValue("follow_source", arguments?.getString("source"))
        }
    }

    override fun initArguments() {
        // userStyle defaults to 0 when there are no arguments or the key is missing.
        userStyle = arguments?.getInt("user_style", 0) ?: 0
        val traceId = arguments?.getString("trace_id", "null in UserSearchResultFragment")
                ?: "null in UserSearchResultFragment"
        // If arguments is null, toString yields the text "null". A missing key gives "0".
        val pageId = arguments?.getLong("page_id").toString()
        val pageType = arguments?.getInt("page_type").toString()
        var from = arguments?.getString("from") ?: ""
        // "from" is preferred, and "search_from" is used only when "from" is absent or empty.
        if (from.isEmpty()) {
            from = arguments?.getString("search_from") ?: ""
        }

        val aladdinId = arguments?.getLong("aladdin_id", 0).toString()
        viewModel.setSearchParams(from, traceId, pageId, pageType, aladdinId)
    }
}
