/*
 * Holds the state behind a search result list. buildRequest turns the current search word and the
 * stored paging and tracking fields into request parameters. The lazily created flow runs them
 * through the repository, and extractResultList turns the response back into items, tab data and a
 * result event. Paging state is updated from each successful response, and a new request or
 * refresh zeroes pageOffset. Statistics events are posted as one-shot wrappers on resultLiveData,
 * while tab list, redirect id and need-tab flag are caller-owned LiveData passed in through the
 * constructor.
 */
package com.bytedance.i18n.search.main.result

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.EmptySearchResult
import com.bytedance.i18n.search.model.SearchUiState
import com.bytedance.i18n.search.repository.SearchRepository
import com.bytedance.i18n.search.state.SearchStateFactory
import com.bytedance.i18n.search.statistics.SearchPageEvent
import com.bytedance.i18n.search.statistics.SearchResultEvent
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.event.RdSearchActionEvent
import com.ss.android.buzz.event.SearchResultBundle as SearchResultData
import com.ss.android.buzz.model.KeywordSearchInfo
import com.ss.android.buzz.model.KeywordSearchParam
import com.ss.android.buzz.model.SearchBaseResponse
import com.ss.android.buzz.model.SearchItemListResp
import com.ss.android.buzz.model.SearchRequestParams
import com.ss.android.buzz.model.SearchTab
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.OneShot
import com.ss.android.common.result.Result2
import com.ss.android.common.result.dataOrNull
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import kotlinx.coroutines.Dispatchers

class SearchResultViewModel(
    private val tabInfo: MutableLiveData<List<SearchTab>>,
    private val tabName: String,
    private val trendId: MutableLiveData<Long>,
    private val needTabList: MutableLiveData<Boolean>
) : BaseSearchViewModel() {

    companion object {
        /**
         * Page size sent with every request, as a string.
         */
        private const val DEF_COUNT = "20"
    }

    /**
     * pageOffset and nextCursor come from the last successful response (see updateCursor) and feed
     * the next request. A new request or refresh zeroes pageOffset only.
     */
    private var pageOffset: Int = 0
    private var nextCursor: Long = 0
    private val resultLiveData = MutableLiveData<OneShot<AsyncEvent>>()
    /**
     * These tracking values are set together through setSearchParams and copied into every
     * request.
     */
    private var searchFrom = ""
    private var traceId = ""
    private var pageId = ""
    private var pageType = ""
    private var aladdinId = ""

    fun getResultLiveData(): LiveData<OneShot<AsyncEvent>> = resultLiveData

    /**
     * Clears the displayed results before the base reset runs.
     */
    override fun onReset() {
        results.value = listOf()
        super.onReset()
    }

    override fun setRequest(request: SearchWord) {
        pageOffset = 0
        super.setRequest(request)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            pageOffset = 0
        }
        super.setRefreshing(isRefreshing)
    }

    /**
     * A null or failed response leaves both values untouched. In a successful one, a null offset
     * or searchId becomes 0; for example, offset 20 and searchId null give pageOffset 20 and
     * nextCursor 0.
     */
    private fun updateCursor(response: SearchBaseResponse?) {
        if (response != null && response.isSuccess) {
            pageOffset = response.offset ?: 0
            nextCursor = response.searchId ?: 0L
        }
    }

    /**
     * Only an EmptySearchResult yields a state; any other response type, or null data, gives null.
     * A notice takes precedence: empty loaded items give notice-only and non-empty give
     * notice-with-results. Without a notice, non-empty items pick hasMore or noMore. Every other
     * case, including null loadedItems, gives the empty state.
     */
    override fun toUiState(result: Result2<*>): SearchUiState? {
        val response = (result.dataOrNull() as SearchResultData?)?.response ?: return null
        val emptyResponse = response as? EmptySearchResult ?: return null
        return when {
            emptyResponse.notice != null &&
                ((loadedItems.value)?.isEmpty() ==  true) ->
                if (emptyResponse.notice != null) SearchStateFactory.noticeOnlyState() else null
            emptyResponse.notice != null &&
                (loadedItems.value?.isNotEmpty() == true) ->
                if (emptyResponse.notice != null) SearchStateFactory.noticeWithResultsState() else null
            emptyResponse.hasMore == true &&
                (loadedItems.value?.isNotEmpty() == true) -> SearchStateFactory.hasMoreState()
            emptyResponse.hasMore != true &&
                (loadedItems.value?.isNotEmpty() == true) -> SearchStateFactory.noMoreState()
            else -> SearchStateFactory.emptyState()
        }
    }

    override fun buildParams(request: SearchWord?, isRefreshing: Boolean): Any {
        return buildRequest(request, isRefreshing)
    }

    /**
     * Builds a SearchResultEvent tagged with search_type topic, success or fail, the search id and
     * whether the list was empty.
     */
    override fun extractResultList(result: Result2<*>, isRefreshing: Boolean): List<Any> {
        val response = (result as? Result2.Success<*>)?.data as SearchResultData?
        val isSuccess = response?.response?.isSuccess ?: false
        val asyncEvent = SearchResultEvent()
        asyncEvent.addParams(mapOf(
            "result" to if (isSuccess) "success" else "fail",
            "search_type" to "topic"
        ))
        // The cursor is first taken from the bundle's baseResponse, then on the non-redirect
        // success path from the search response itself.
        val baseResponse = result.dataOrNull() as SearchResultData?
        updateCursor(baseResponse?.baseResponse)
        return if (isSuccess) {
            val searchResponse = (result.dataOrNull() as SearchResultData?)?.response
            asyncEvent.setSearchId(searchResponse?.searchId.toString())

            when {
                // A nonzero redirect id is published to trendId and yields no items; null or 0
                // means normal results.
                searchResponse?.redirectForumId != null && searchResponse.redirectForumId != 0L -> {
                    trendId.value = searchResponse.redirectForumId
                    asyncEvent.addParams(mapOf("is_empty" to 0))
                    // A redirect leaves without posting the result event
                    return emptyList()
                }
                else -> {

                    // Only these two response types carry items. Any other type gives no list, so
                    // is_empty is not set and an empty list is returned.
                    val resultList = when (searchResponse) {
                        is SearchItemListResp -> searchResponse.items
                        is EmptySearchResult -> searchResponse.items
                        else -> null
                    }
                    updateCursor(searchResponse)
                    // Tabs are replaced on every successful non-redirect load, and emptied when
                    // the response has none.
                    tabInfo.value = searchResponse?.tabList ?: emptyList()
                    resultList?.let {
                        asyncEvent.addParams(mapOf("is_empty" to if (it.isEmpty()) 1 else 0))
                    }
                    resultList ?: emptyList<Any>()
                }
            }
        } else {
            // On failure the tabs are cleared and the search id is reported as 0.
            tabInfo.value = emptyList()
            asyncEvent.setSearchId("0")
            emptyList()
        }.apply {
            // Only a refresh posts the result event, with the current network availability.
            // Load-more pages still update cursor and tabs but send no event.
            if (isRefreshing) {
                asyncEvent.setNetworkAvailable(if (CoreUtils.isNetworkAvailable()) 1 else 0)
                resultLiveData.value = OneShot(asyncEvent)
            }
        }
    }

    /**
     * Each cast falls back to an empty string or 0 when the request is null or of another type, so
     * a null request still builds parameters.
     */
    fun buildRequest(request: SearchWord?, isRefreshing: Boolean): SearchRequestParams {
        val query = (request as? KeywordSearchParam)?.word.orEmpty()
        val enterType = (request as? KeywordSearchParam)?.searchEnterType.orEmpty()
        val categoryKey = (request as? KeywordSearchInfo)?.currentText.orEmpty()
        val channelPosition = (request as? KeywordSearchInfo)?.endPos ?: 0
        // A refresh posts a page event with network availability before the action event that
        // every call posts.
        if (isRefreshing) {
            val asyncEvent = SearchPageEvent()
            asyncEvent.addParams(mapOf(
                "net_work_available" to if (CoreUtils.isNetworkAvailable()) 1 else 0
            ))
            resultLiveData.value = OneShot(asyncEvent)
        }
        resultLiveData.value = OneShot(RdSearchActionEvent(searchFrom, pageOffset.toString(), tabName))
        // Records the send time on the monotonic elapsed clock.
        requestTime = SystemClock.elapsedRealtime()
        val needTab = needTabList.value ?: false
        // Stored paging and tracking values are written into these fields as they stand. For
        // example, after a response with offset 20 and searchId 5, sortType is "20" and both
        // requestTime and source carry 5.
        val params = SearchRequestParams().apply {
            this.query = query
            this.enterFrom = enterType
            this.sortType = pageOffset.toString()
            this.requestTime = nextCursor
            this.scene = this@SearchResultViewModel.tabName
            this.count = SearchResultViewModel.DEF_COUNT
            this.needTab = needTab
            this.tabName = searchFrom
            this.offset = traceId
            this.lang = pageId
            this.extra = pageType
            this.fromPage = aladdinId
            this.source = nextCursor.toString()
            this.category = categoryKey
            this.channel = channelPosition.toString()
        }
        return params
    }

    /**
     * Until this is called, the tracking fields go out as empty strings in every request.
     */
    fun setSearchParams(searchFrom: String, traceId: String, pageId: String, pageType: String,
        aladdinId: String) {
        this.searchFrom = searchFrom
        this.traceId = traceId
        this.pageId = pageId
        this.pageType = pageType
        this.aladdinId = aladdinId
    }

    /**
     * Created on first access, with a new repository and the main dispatcher.
     */
    override val flow: BaseSearchFlow<SearchRequestParams, SearchResultData> by lazy {
        SearchResultFlow(
            repository = SearchRepository(),
            dispatcher = Dispatchers.Main
        )
    }
}
