package com.bytedance.i18n.search.search.base.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.search.search.model.SearchTabModel
import com.ss.android.buzz.ad.SearchTabState
import com.ss.android.buzz.model.SearchTab

/**
 * The state of the search result page: the tabs that a result asks for, whether the page is
 * loading, and the id of the selected tab's trend.
 */
class SearchResultViewModel : ViewModel(), SearchTabState {
    private val tabModels = MutableLiveData<List<SearchTabModel>>()
    private val loading = MutableLiveData<Boolean>()

    /** The id of the trend that a tab's result leads to (a redirect); the page makes it the current id. */
    val trendId = MutableLiveData<Long>()

    /** The tabs that the last response lists. */
    val tabInfo = MutableLiveData<List<SearchTab>>()

    /** Whether the next request asks for the tab list. */
    val needTabList = MutableLiveData<Boolean>()

    fun tabModelList(): MutableLiveData<List<SearchTabModel>> = tabModels

    fun loadingLiveData(): MutableLiveData<Boolean> = loading

    fun trendIdLiveData(): MutableLiveData<Long> = trendId
}
