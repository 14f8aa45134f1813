/*
 * Shows user suggestion results for a typed query and logs their impressions and clicks. initViews
 * reads the search source and trace id from the arguments into resultViewModel, so run it before
 * the first onQueryChanged; each later query then starts a search through that view model.
 * UserSugItemBinder gets this fragment's show and click handlers, and it shares impressionHelper
 * with the lifecycle methods through sugPresenter. Impressions resume in onResume, then pause and
 * are saved in onPause. Every event field is written into the shared eventParamHelper just before
 * its event is sent.
 */
package com.bytedance.i18n.search.ugc.user.result

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.impression.service.AndroidServiceKey
import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.SearchBaseFragment
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.base.BaseSearchSubFragment
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.main.sug.SugImpressionListener
import com.bytedance.i18n.search.main.sug.SugImpressionParams
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.search.statistics.SugClickEvent
import com.bytedance.i18n.search.statistics.SugImpressionEvent
import com.bytedance.i18n.search.ugc.user.UserBlockViewModel
import com.bytedance.i18n.search.ugc.user.binder.UserSugItemBinder
import com.ss.android.article.ugc.bean.key.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.model.HintSearchWord
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

open class UgcUserSearchFragment : BaseSearchSubFragment() {

    /**
     * canLoadMore drives isSwipeEnabled and isFirstLoad drives isCollectEnabled; nothing in this
     * class sets either, so both stay false unless a subclass or caller changes them.
     */
    var canLoadMore: Boolean = false
    var isFirstLoad: Boolean = false

    /**
     * Holds the last keyword from onQueryChanged; it is sent as raw_query, and a blank value stops
     * logClickSugUser from logging.
     */
    var query: String = ""
    var traceId: String = ""
    var searchFrom: String = ""

    /**
     * Also exposed as pagingController, so the base class pages through this same instance.
     */
    open val resultViewModel: UserResultViewModel by viewModels()

    override val pagingController: BaseSearchViewModel
        get() = resultViewModel

    private val userViewModel by activityViewModels<UserBlockViewModel>()

    /**
     * Only logClickSugUser reads this, for its page count; with no arguments at all, the activity
     * is the owner.
     */
    private val searchViewModel by viewModels<SearchViewModel>(ownerProducer = {
        val args = arguments
        // 参数存在且不要求以Activity为基准时，以SearchBaseFragment的parentFragment为基准，取不到则退回Activity
        if (args != null && !args.getBoolean("view_model_store_is_activity")) {
            (parentFragment as? SearchBaseFragment)?.parentFragment ?: requireActivity()
        } else {
            requireActivity()
        }
    })

    /**
     * The base class gets this through pendingRunnable; the safe call makes it do nothing if the
     * list view is gone when it runs.
     */
    private val scrollToTopRunnable = Runnable {
        recyclerView?.scrollToPosition(0)
    }

    override val pendingRunnable: Runnable
        get() = scrollToTopRunnable

    /**
     * Made when the fragment is built, so the binder (through sugPresenter) and onResume/onPause
     * all work on one manager.
     */
    private val impressionHelper: ImpressionManager<ImpressionItem> =
        ClassRegistry.require(AndroidServiceKey::class.java, 636, 2)
            .createImpressionManager()

    private val sugPresenter =
        SugImpressionParams(impressionHelper, SugImpressionListener())

    /**
     * The binder calls onShowSugUser when a user item is shown and onClickSugUser when it is
     * tapped.
     */
    override fun setupSubclassUi() {
        adapter.register(
            UserSugItemBinder(
                eventParamHelper,
                sugPresenter,
                this::onShowSugUser,
                this::onClickSugUser
            )
        )
    }

    override val isSwipeEnabled: Boolean get() = canLoadMore

    override val isCollectEnabled: Boolean get() = isFirstLoad

    /**
     * A hidden fragment turns down UI updates; onHiddenChanged also empties the list when it is
     * hidden.
     */
    override fun canUpdateUi(): Boolean = !isHidden

    override fun onResume() {
        super.onResume()
        impressionHelper.resumeImpressions()
    }

    /**
     * Impressions are paused before they are packed, so the saved batch is complete; if the
     * fragment has no activity, nothing is saved.
     */
    override fun onPause() {
        super.onPause()
        impressionHelper.pauseImpressions()
        activity?.let {
            ClassRegistry.require(AndroidServiceKey::class.java, 636, 2)
                .impressionRecorder().saveImpressions(it, impressionHelper.packImpressions(), eventParamHelper)
        }
    }

    override fun initViews() {
        // A non-empty "from" wins over "search_from"; if both are missing the source is empty, and
        // trace_id falls back to a fixed text.
        arguments?.let {
            searchFrom = it.getString("from") ?: ""
            if (searchFrom.isEmpty()) {
                searchFrom = it.getString("search_from") ?: ""
            }
            traceId =
                it.getString("trace_id", "null in BuzzSearchFragment")
            resultViewModel.setSearchParams(searchFrom, traceId)
        }
    }

    /**
     * The list is cleared before the base class handles the change, so nothing from the old list
     * is left while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            clearRecycler()
        }
        super.onHiddenChanged(hidden)
    }

    open fun onClickSugUser(data: BuzzSearchUserSugItem) {
        // An item with no user is ignored; the click is logged before the block action runs.
        val user = data.user ?: return

        logClickSugUser(user, data)

        userViewModel.onBlockClick(activity, user)
    }

    override fun onQueryChanged(query: SearchKeyword) {
        this.query = query.keyword
        // The spinner is turned on before the search starts; buildParams later reads the keyword
        // back out of the HintSearchWord.
        refreshLayout?.isRefreshing = true
        resultViewModel.search(HintSearchWord(this.query))
    }

    override fun addEventParams(helper: EventParamHelper) {
        // search_tab and search_enter_from are filled only when missing, so values set earlier are
        // kept; the other fields are overwritten on every call.
        if (helper.get("search_tab") == null) {
            helper.put(
                "search_tab",
                "ugc_user",
            )
        }
        helper.put(
            "search_type",
            "user"
        )
        helper.put(
            "trace_id",
            getPassThroughParam(UgcPassThroughKeys.traceParams())?.traceId ?: ""
        )
        helper.put(
            "scene",
            arguments?.getString("scene") ?: ""
        )
        // When the argument is missing, the fixed default "post_user" is used.
        helper.put(
            "helo_sug_position",
            arguments?.getString(
                "helo_sug_position"
            ) ?: "post_user"
        )

        if (helper.get("search_enter_from") == null) {
            helper.put(
                "search_enter_from",
                arguments?.getString("search_enter_from") ?: "",
            )
        }
    }

    /**
     * Items with no user send no impression; a missing wordId is logged as 0.
     */
    private fun onShowSugUser(item: BuzzSearchUserSugItem, helper: EventParamHelper) {
        if (item.user == null) {
            return
        }
        eventParamHelper.put(
            "word_id",
            item.wordId ?: 0L
        )
        eventParamHelper.put(
            "raw_query",
            query
        )
        eventParamHelper.put(
            "impr_id",
            item.imprId
        )
        eventParamHelper.put(
            "sug_search_id",
            item.sugSearchId
        )
        AsyncEventDispatcher.dispatch(SugImpressionEvent(eventParamHelper, traceId = traceId))
    }

    /**
     * Nothing is logged while the query is blank, e.g. for a click before any query has been
     * typed.
     */
    fun logClickSugUser(user: BuzzUser, data: BuzzSearchUserSugItem) {
        if (query.isNotBlank()) {
            eventParamHelper.put(
                "word_id",
                data.wordId ?: 0L
            )
            eventParamHelper.put(
                "raw_query",
                query
            )
            eventParamHelper.put(
                "click_query",
                data.clickQuery,
                true,
            )
            // associate_cnt is the page of the shared SearchViewModel picked by the owner rule
            // above.
            eventParamHelper.put(
                "associate_cnt",
                searchViewModel.page
            )
            eventParamHelper.put(
                "impr_id",
                data.imprId
            )
            eventParamHelper.put(
                "sug_search_id",
                data.sugSearchId
            )
            AsyncEventDispatcher.dispatch(SugClickEvent(eventParamHelper))
        }
    }
}
