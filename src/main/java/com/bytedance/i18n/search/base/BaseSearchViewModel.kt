package com.bytedance.i18n.search.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.search.base.flow.BaseSearchFlow
import com.bytedance.i18n.search.model.SearchUiState
import com.ss.android.buzz.model.SearchWord
import com.ss.android.common.result.Result2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Pages through the results of one search. A subclass turns the searched word into the request
 * parameters of its flow and each response into list rows; this class runs the requests, appends
 * each page to the loaded rows and ends the list with the state row of the last response.
 */
abstract class BaseSearchViewModel : ViewModel() {
    protected val results = MutableLiveData<List<Any>>()
    private val loaded = MutableLiveData<List<Any>>()
    private var request: SearchWord? = null
    private var isRefreshing = true
    private var job: Job? = null

    /** When the current request was sent, in elapsed realtime milliseconds. */
    var requestTime: Long = 0L

    /** The loaded rows followed by the state row. */
    val resultList: LiveData<List<Any>>
        get() = results

    val items: LiveData<List<Any>>
        get() = results

    /** The rows loaded so far, without the state row. */
    val loadedItems: LiveData<List<Any>>
        get() = loaded

    abstract val flow: BaseSearchFlow<*, *>

    abstract fun buildParams(request: SearchWord?, isRefreshing: Boolean): Any

    abstract fun extractResultList(result: Result2<*>, isRefreshing: Boolean): List<Any>

    /** The state row for a response, or null for none. */
    open fun toUiState(result: Result2<*>): SearchUiState? = null

    open fun setRequest(request: SearchWord) {
        this.request = request
    }

    open fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing = isRefreshing
    }

    /** Drops the request in flight and the rows loaded so far. */
    open fun onReset() {
        job?.cancel()
        job = null
        loaded.value = emptyList()
    }

    /** Starts a new search for word from its first page. */
    fun load(word: SearchWord) {
        onReset()
        setRequest(word)
        setRefreshing(true)
        fetch()
    }

    fun search(word: SearchWord) = load(word)

    fun setSearchWord(word: SearchWord) = load(word)

    fun refresh() {
        setRefreshing(true)
        fetch()
    }

    /** Loads the next page, unless a request is still running. */
    fun loadMore() {
        if (job?.isActive == true) {
            return
        }
        setRefreshing(false)
        fetch()
    }

    /** Sends the last request again. */
    fun retry() = fetch()

    fun doRetry() = retry()

    private fun fetch() {
        val refreshing = isRefreshing
        val params = buildParams(request, refreshing)
        job?.cancel()
        job = viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            (flow as BaseSearchFlow<Any, Any>).invoke(params).collect { result ->
                val rows = (if (refreshing) emptyList() else loaded.value.orEmpty()) + extractResultList(result, refreshing)
                loaded.value = rows
                results.value = rows + listOfNotNull(toUiState(result))
            }
        }
    }
}
