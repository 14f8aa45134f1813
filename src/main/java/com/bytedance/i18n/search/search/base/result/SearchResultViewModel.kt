package com.bytedance.i18n.search.search.base.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.search.search.model.SearchTabModel

/**
 * The state of the search result page: the tabs that a result asks for, whether the page is
 * loading, and the id of the selected tab's trend.
 */
class SearchResultViewModel : ViewModel() {
    private val tabModels = MutableLiveData<List<SearchTabModel>>()
    private val loading = MutableLiveData<Boolean>()
    private val trendId = MutableLiveData<Long>()

    fun tabModelList(): MutableLiveData<List<SearchTabModel>> = tabModels

    fun loadingLiveData(): MutableLiveData<Boolean> = loading

    fun trendIdLiveData(): MutableLiveData<Long> = trendId
}
