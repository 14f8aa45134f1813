/*
 * Fragment that runs user searches and lets the user pick one of the results. initArguments reads
 * the source and trace id from the fragment arguments and passes them to a fragment-scoped result
 * view model. Each query turns on the refresh spinner and is handed to that view model.
 * SugUserItemBinder draws the rows and calls back into this fragment when a row is shown or
 * clicked, and those callbacks report analytics events from the shared eventParamHelper. A clicked
 * row that has a user passes that user to an activity-scoped UserViewModel.
 */
package com.bytedance.i18n.search.search.ugc.user.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.search.base.BaseSearchFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.search.ugc.user.UserViewModel
import com.bytedance.i18n.search.search.ugc.user.binder.SugUserItemBinder
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.UgcTraceParamsKey
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.event.search.SugUserClickEvent
import com.ss.android.buzz.event.search.SugUserShowEvent
import com.ss.android.buzz.model.BuzzSearchQuery
import com.ss.android.buzz.model.BuzzSearchRequest
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper

open class UserSelectResultFragment : BaseSearchFragment() {
    private val resultViewModel: UserSelectResultViewModel by viewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private var hasMore: Boolean = false
    private var queryText: String = ""
    private var resultShown: Boolean = false
    private var fromSource: String = ""
    private var traceId: String = ""

    override fun isCorrectRequestEnabled(): Boolean {
        return this.resultShown
    }

    override fun isRefreshEnabled(): Boolean {
        return this.hasMore
    }

    /**
     * The base class treats the view as alive whenever this fragment is not hidden, even if it is
     * not resumed.
     */
    override fun isViewAlive(): Boolean {
        return !isHidden()
    }

    /**
     * The base class gets its view model through the open observeSearchRequest, so a subclass that
     * overrides it changes the view model used both there and here.
     */
    override fun getPresenter(): BaseSearchViewModel {
        return observeSearchRequest()
    }

    override fun setupExtra() {
        getAdapter().register(SugUserItemBinder(eventParamHelper, ::onShowSugUser, ::onClickSugUser))
    }

    open fun observeSearchRequest(): UserSelectResultViewModel {
        return this.resultViewModel
    }

    override fun initArguments() {
        arguments?.let {
            // "from" wins. "search_from" is read only when "from" is missing or empty, and the
            // source ends up as an empty string when both are absent.
            this.fromSource = it.getString("from") ?: ""
            if (this.fromSource.isEmpty()) {
                this.fromSource = it.getString("search_from") ?: ""
            }
            this.traceId = it.getString("trace_id", "null in BuzzSearchFragment")
            observeSearchRequest().setParams(this.fromSource, this.traceId)
        }
    }

    override fun onVisibilityChanged(z: Boolean) {
        // The list is cleared before the base class handles the change, so results from an earlier
        // query do not show when the fragment reappears.
        if (z) {
            clearList()
        }
        super.onVisibilityChanged(z)
    }

    override fun onSearchQuery(query: BuzzSearchQuery) {
        this.queryText = query.text
        val refreshLayout: SwipeRefreshLayout? = getRefreshLayout()
        if (refreshLayout != null) {
            refreshLayout.isRefreshing = true
        }
        observeSearchRequest().search(BuzzSearchRequest(this.queryText))
    }

    open fun onClickSugUser(sugUser3Data: BuzzSearchUserSugItem) {
        val user: BuzzUser? = sugUser3Data.user
        if (user != null) {
            // The click event is sent only for a non-blank query, but the user is selected either
            // way. The keys are written onto the shared helper and replace earlier values, and a
            // null wordId is reported as 0.
            if (this.queryText.isNotBlank()) {
                eventParamHelper.addParam("word_id", sugUser3Data.wordId ?: 0L)
                eventParamHelper.addParam("raw_query", this.queryText)
                eventParamHelper.addParam("associate_cnt", searchViewModel.associateCount)
                eventParamHelper.addParam("impr_id", sugUser3Data.imprId)
                eventParamHelper.addParam("sug_search_id", sugUser3Data.sugSearchId)
                AsyncEventReporter.report(SugUserClickEvent(eventParamHelper))
            }
            userViewModel.updateUser(getActivity(), user)
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
        helper.addParam("search_tab", "ugc_user")
        helper.addParam("search_type", "user")
        // The trace_id sent with events comes from the pass-through trace params, not from the
        // traceId field read from the arguments. It is an empty string when no trace params are
        // found.
        val traceParams: UgcTraceParams? = PassThroughHelper.getTraceParams(this, UgcTraceParamsKey.instance())
        val traceId = traceParams?.traceId ?: ""
        helper.addParam("trace_id", traceId)
        val string = arguments?.getString("scene") ?: ""
        helper.addParam("scene", string)
        helper.addParam("helo_sug_position", "post_user")
    }

    private fun onShowSugUser(sugUser3Data: BuzzSearchUserSugItem, helper: EventParamHelper) {
        // Unlike the click path, this sends the show event even when the query is blank and leaves
        // out associate_cnt.
        if (sugUser3Data.user != null) {
            eventParamHelper.addParam("word_id", sugUser3Data.wordId ?: 0L)
            eventParamHelper.addParam("raw_query", this.queryText)
            eventParamHelper.addParam("impr_id", sugUser3Data.imprId)
            eventParamHelper.addParam("sug_search_id", sugUser3Data.sugSearchId)
            AsyncEventReporter.report(SugUserShowEvent(eventParamHelper))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
