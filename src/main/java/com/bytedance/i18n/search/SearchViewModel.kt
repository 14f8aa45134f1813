package com.bytedance.i18n.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.filter.SearchFilter
import com.bytedance.i18n.search.model.SearchParam
import com.bytedance.i18n.search.search.model.SearchRequest
import com.bytedance.i18n.search.search.preset.PresetWordViews
import com.ss.android.buzz.model.BuzzUserInfo
import com.ss.android.buzz.model.KeywordSearchParam
import com.ss.android.buzz.model.SearchKeyword
import com.ss.android.buzz.model.SearchQueryInfo
import com.ss.android.buzz.model.SearchStateItem
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.OneShot
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

class SearchViewModel : ViewModel() {
    var sourceType: Int = 0
    var searchCount: Int = 0
        /**
         * Only resetSearchCount and increaseSearchCount change the count, one step at a time.
         */
        private set
    var searchFilter: SearchFilter? = null
    var searchFlag: Boolean? = null
    val keywordFlow = MutableStateFlow<SearchKeyword?>(null)
    val wordFlow = MutableStateFlow<SearchWord?>(null)
    var refreshEnabled: Boolean = true
    var currentQuery: String = ""
    /**
     * Nullable, yet it starts at 0 rather than null.
     */
    var currentId: Long? = 0L
    /**
     * -1 means no explicit tab. resolveTabType then falls back to sourceType, so pageName and
     * searchType follow the source until a tab is set.
     */
    var tabType: Int = -1

    private val _searchEvent = MutableLiveData<OneShot<Unit>>()
    private val _clearEvent = MutableLiveData<OneShot<Unit>>()
    private val _refreshEvent = MutableLiveData<OneShot<Unit>>()
    private val _keywordEvent = MutableLiveData<OneShot<String>>()
    private val _searchParamEvent = MutableLiveData<OneShot<SearchParam>>()
    private val _actionEvent = MutableLiveData<OneShot<String>>()
    private val _idEvent = MutableLiveData<OneShot<Long>>()
    private val _queryInfo = MutableLiveData<SearchQueryInfo>()
    private val _showEvent = MutableLiveData<OneShot<Unit>>()
    private val _hideEvent = MutableLiveData<OneShot<Unit>>()
    private val extraParams = SearchExtraParams()
    private val _extraParamsJson = MutableLiveData<JSONObject>()

    val searchEvent: LiveData<OneShot<Unit>>
        get() = _searchEvent

    val clearEvent: LiveData<OneShot<Unit>>
        get() = _clearEvent

    val refreshEvent: LiveData<OneShot<Unit>>
        get() = _refreshEvent

    val keywordEvent: LiveData<OneShot<String>>
        get() = _keywordEvent

    val searchParamEvent: LiveData<OneShot<SearchParam>>
        get() = _searchParamEvent

    val actionEvent: LiveData<OneShot<String>>
        get() = _actionEvent

    val idEvent: LiveData<OneShot<Long>>
        get() = _idEvent

    val queryInfo: LiveData<SearchQueryInfo>
        get() = _queryInfo

    val showEvent: LiveData<OneShot<Unit>>
        get() = _showEvent

    val hideEvent: LiveData<OneShot<Unit>>
        get() = _hideEvent

    val extraParamsJson: LiveData<JSONObject>
        get() = _extraParamsJson

    fun resetSearchCount() {
        searchCount = 0
    }

    fun increaseSearchCount() {
        searchCount++
    }

    // An explicit tab type wins; otherwise the topic detail source maps to 7 and everything else to 1.
    private fun resolveTabType(): Int {
        var type = tabType
        if (type == -1) {
            type = if (sourceType == 7) 7 else 1
        }
        return type
    }

    fun postShowEvent() {
        _showEvent.setValue(OneShot(Unit))
    }

    fun postHideEvent() {
        _hideEvent.setValue(OneShot(Unit))
    }

    fun postSearchEvent() {
        _searchEvent.setValue(OneShot(Unit))
    }

    fun postClearEvent() {
        _clearEvent.setValue(OneShot(Unit))
    }

    fun postRefreshEvent() {
        // When refresh is disabled the request is dropped, not queued. Enabling it later does not
        // replay earlier calls.
        if (refreshEnabled) {
            _refreshEvent.setValue(OneShot(Unit))
        }
    }

    /** A page's list is being dragged: the search box gives up the keyboard. */
    fun triggerRefresh() {
        hideKeyboard.value = OneShot(Unit)
    }

    /** Puts word into the search box without searching it. */
    fun updateKeyword(word: String) {
        fillKeyword.value = OneShot(word)
    }

    /** The key of the result tab that searches are made in; "" for the main search. */
    var secondaryTypeKey: String = ""

    /** The key of the search page's main tab, reported with each suggestion. */
    var primaryTypeKey: String = ""

    /** Whether the topic picker has shown its topic length toast on this page; null before any search. */
    var hasMore: Boolean? = null

    /** The count of searches made on the page (searchCount), reported as associate_cnt. */
    val page: Int
        get() = searchCount

    // Builds the extra params off the main thread and publishes the result.
    fun loadExtraParams() {
        viewModelScope.launch(ThreadPools.background()) {
            _extraParamsJson.postValue(extraParams.toJson())
        }
    }

    /**
     * Both this and searchType switch on the same resolved type, so their tables must stay in
     * step. For example, tabType -1 with sourceType 7 gives "topic_detail_page", and with
     * sourceType 3 it gives "search_all". A set type outside 1..7 yields an empty string.
     */
    fun pageName(): String {
        return when (resolveTabType()) {
            1 -> "search_all"
            2 -> "real_time"
            3 -> "search_user"
            4 -> "search_topic"
            5 -> "photo"
            6 -> "video"
            7 -> "topic_detail_page"
            else -> ""
        }
    }

    fun searchType(): String {
        return when (resolveTabType()) {
            1 -> "general"
            2 -> "real_time"
            3 -> "user"
            4 -> "forum"
            5 -> "photo"
            6 -> "video"
            7 -> "search_in_topic"
            else -> ""
        }
    }

    /** Where the current search word came from, such as "sug" or "guess_search_normal". */
    private var keywordSource: String? = null

    fun setKeyword(source: String) {
        keywordSource = source
    }

    fun getKeyword(): String? = keywordSource

    fun postKeyword(keyword: String) {
        _keywordEvent.setValue(OneShot(keyword))
    }

    fun postId(id: Long) {
        _idEvent.setValue(OneShot(id))
    }

    fun postAction(action: String) {
        _actionEvent.setValue(OneShot(action))
    }

    fun postSearchParam(param: SearchParam) {
        _searchParamEvent.setValue(OneShot(param))
    }

    /**
     * Unlike the other events, query info is stored as a plain value rather than wrapped in
     * OneShot.
     */
    fun postQueryInfo(info: SearchQueryInfo) {
        _queryInfo.setValue(info)
    }

    // The search page (SearchActivity and its SearchSwitchFragment): the current search request, the
    // typed text, and the one-shot events between the pages and the search box.
    private val searchRequest = MutableStateFlow<SearchRequest?>(null)
    private val inputText = MutableStateFlow(BuzzUserInfo(""))
    private val fillKeyword = MutableLiveData<OneShot<String?>>()
    private val hideKeyboard = MutableLiveData<OneShot<Unit?>>()
    private val focusInput = MutableLiveData<OneShot<Unit?>>()
    private val topicClick = MutableLiveData<OneShot<Long?>>()
    private val swipeBack = MutableLiveData<OneShot<Unit?>>()
    private val state = MutableLiveData<SearchStateItem>()
    var presetWordViews: PresetWordViews? = null
        private set
    var searchPosition: String = ""
        private set
    var swipeBackEnabled = true

    fun searchRequestFlow(): MutableStateFlow<SearchRequest?> = searchRequest

    fun requestFlow(): MutableStateFlow<SearchRequest?> = searchRequest

    // The result page: whether its first tab is the one shown, and the trend id of the shown tab.
    var isFirstPage = true
        private set
    var trendId = 0L
        private set

    fun setFirstPage(firstPage: Boolean) {
        isFirstPage = firstPage
    }

    fun setTrendId(id: Long) {
        trendId = id
    }

    /** A result tab has found the trend that the query is about: it becomes the current id. */
    fun onTrendChanged(id: Long) {
        currentId = id
        postId(id)
    }

    fun inputTextFlow(): MutableStateFlow<BuzzUserInfo> = inputText

    /** The current search, whose keyword the result pages report. */
    fun getSearchKeyword(): MutableStateFlow<SearchRequest?> = searchRequest

    /** The aladdin card that the current search was opened from, if any. */
    var aladdinId: Long? = null

    init {
        // The search box writes its text and its searches here; the pages read them as keywordFlow and wordFlow.
        viewModelScope.launch { inputText.collect { keywordFlow.value = SearchKeyword(it.text) } }
        viewModelScope.launch { searchRequest.collect { wordFlow.value = it?.let { request -> KeywordSearchParam(request.keyword, request.position) } } }
    }

    fun fillKeywordEvent(): LiveData<OneShot<String?>> = fillKeyword

    fun hideKeyboardEvent(): LiveData<OneShot<Unit?>> = hideKeyboard

    fun focusInputEvent(): LiveData<OneShot<Unit?>> = focusInput

    fun topicClickEvent(): LiveData<OneShot<Long?>> = topicClick

    fun swipeBackEvent(): LiveData<OneShot<Unit?>> = swipeBack

    fun stateEvent(): LiveData<SearchStateItem> = state

    fun setPresetWordViews(views: PresetWordViews) {
        presetWordViews = views
    }

    fun setSearchPosition(position: String) {
        searchPosition = position
    }

    fun isSwipeBackEnabled(): Boolean = swipeBackEnabled

    /** The enter animation has ended: the search box takes the focus and shows the keyboard. */
    fun onEnterFinished() {
        focusInput.value = OneShot(Unit)
    }

    /** A swipe to the right closes the current page as the back button does. */
    fun onSwipeBack() {
        swipeBack.value = OneShot(Unit)
    }

    companion object
}
