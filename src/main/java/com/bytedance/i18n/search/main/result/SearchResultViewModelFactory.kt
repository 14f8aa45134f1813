/*
 * Supplies SearchResultViewModel instances that share the caller's tab list, trend id and need-tab
 * LiveData plus a tab name, so the owner can observe what the view model writes.
 */
package com.bytedance.i18n.search.main.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.model.SearchTab

class SearchResultViewModelFactory(
    private val tabInfo: MutableLiveData<List<SearchTab>>,
    private val tabName: String,
    private val trendId: MutableLiveData<Long>,
    private val needTabList: MutableLiveData<Boolean>
) :
    ViewModelProvider.Factory {

    /**
     * modelClass is not checked: every call builds a new SearchResultViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchResultViewModel(
            tabInfo,
            tabName,
            trendId,
            needTabList
        ) as T
    }
}
