/*
 * Base ViewModel that acts as the search controller: it loads pages, merges them and publishes the
 * rows to display. loadData runs fetchResult on a background pool and waits for it inside
 * viewModelScope. A pull replaces the stored models, while a load-more appends to them.
 * currentList holds only the parsed models. liveList, the list the fragment observes, holds those
 * models plus one trailing status item.
 */
package com.bytedance.i18n.search.ugc.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.search.base.adapter.binder.model.PlaceholderItem
import com.bytedance.i18n.search.status.SearchStatusFactory
import com.bytedance.i18n.search.model.SearchBaseModel
import com.bytedance.i18n.search.model.SearchStateModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

public abstract class UgcSearchBaseViewModel<RESULT : SearchBaseModel> : ViewModel(),
    UgcSearchController {
    /**
     * These are the merged models with no status item, so a later load-more can append to them
     * without copying an old status row.
     */
    private val currentList = MutableLiveData<List<Any>>()
    private val liveList = MutableLiveData<List<Any>>()

    abstract fun fetchResult(): RESULT

    abstract fun getOffset(): Long

    abstract fun parseResult(result: RESULT, isPull: Boolean): List<Any>

    override fun loadMore() {
        loadData(false)
    }

    override fun showPlaceholder() {
        // This replaces the visible list but leaves currentList as it is.
        liveList.value = listOf(PlaceholderItem())
    }

    private fun fetchDataAsync(): Deferred<RESULT> {
        return viewModelScope.async(ThreadPools.background()) {
            fetchResult()
        }
    }

    override fun getList(): LiveData<List<Any>> {
        return liveList
    }

    override fun doRetry() {
        // An offset of 0 means no page has loaded yet, so the retry is done as a pull.
        loadData(getOffset() == 0L)
    }

    open fun loadData(isPull: Boolean) {
        viewModelScope.launch {
            val result = fetchDataAsync().await()
            val models: List<Any> = if (isPull) {
                parseResult(result, isPull)
            } else {
                // For example, 10 stored models plus 5 new ones gives 15 models. With a status
                // item added, liveList holds 16 rows.
                currentList.value.orEmpty() + parseResult(result, isPull)
            }
            currentList.value = models
            val updatedList = arrayListOf<Any>()
            updatedList.addAll(models)
            // This runs after currentList is updated, so the empty check in resolveState sees the
            // merged list.
            val state = resolveState(result, isPull)
            if (state != null) {
                updatedList.add(state)
            }
            liveList.value = updatedList
        }
    }

    // Picks the trailing status item shown after the loaded models.
    private fun resolveState(
        searchBaseModel: RESULT,
        isPull: Boolean
    ): SearchStateModel? {
        val error = searchBaseModel.error

        // Empty takes priority only when there is no error; an empty result that has an error
        // falls through to an error state.
        if (currentList.value?.isEmpty() == true && error == null) {
            return SearchStatusFactory.empty()
        }

        return when {
            // The error state depends on the load type, so a failed pull and a failed load-more
            // each get their own state.
            error != null && isPull -> SearchStatusFactory.pullError()
            error != null && !isPull -> SearchStatusFactory.loadMoreError()
            searchBaseModel.success == true -> SearchStatusFactory.success()
            searchBaseModel.success != true -> SearchStatusFactory.unsuccessful()
            else -> null
        }
    }
}
