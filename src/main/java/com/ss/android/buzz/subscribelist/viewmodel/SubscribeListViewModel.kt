/*
 * Holds the paging inputs for a subscribe list and publishes item lists from
 * SubscribeListRepository through itemsLiveData. Every fetch runs in a coroutine on a scope built
 * on one Job, so cancelling that Job in onCleared stops any work still running. A shared loading
 * flag makes refresh, loadMore, reload and loadDefault return at once while one of them is in
 * flight. The flag is cleared only after that coroutine's last assignment.
 */
package com.ss.android.buzz.subscribelist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.subscribelist.repository.SubscribeListRepository
import com.ss.android.buzz.subscribelist.viewholder.BaseSubscribeItem
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscribeListViewModel : ViewModel() {

    /**
     * uid, page and hasMore go unchanged to every repository call, and nothing in this class
     * updates them, so callers must set them first.
     */
    var uid: Long = 0
    var page = 0
    var hasMore = false
    val itemsLiveData = MutableLiveData<List<BaseSubscribeItem>>()
    private val job = Job()
    private val scope = CoroutineScope(job + ThreadPools.coroutineDispatcher())
    /**
     * Set before launching and cleared at the end of the coroutine, so it covers both fetches in
     * refresh and reload.
     */
    private val loading = AtomicBoolean(false)
    val repository = SubscribeListRepository()

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun refresh() {
        if (loading.get()) return
        loading.set(true)
        scope.launch {
            // Observers get the default list first, and the fetched items then replace it.
            itemsLiveData.value = repository.fetchDefault()
            itemsLiveData.value = repository.fetchItems(uid, hasMore, page)
            loading.set(false)
        }
    }

    fun loadMore() {
        if (loading.get()) return
        loading.set(true)
        scope.launch {
            itemsLiveData.value = repository.fetchItems(uid, hasMore, page)
            loading.set(false)
        }
    }

    fun reload() {
        if (loading.get()) return
        loading.set(true)
        scope.launch {
            itemsLiveData.value = repository.fetchDefault()
            itemsLiveData.value = repository.fetchItems(uid, hasMore, page)
            loading.set(false)
        }
    }

    fun loadDefault() {
        if (loading.get()) return
        loading.set(true)
        scope.launch {
            itemsLiveData.value = repository.fetchDefault()
            loading.set(false)
        }
    }

    /**
     * The parameter hides the uid property, and this call skips the loading flag, so it can run
     * alongside another load.
     */
    fun updateItem(uid: Long) {
        scope.launch {
            itemsLiveData.value = repository.fetchItem(uid, hasMore, page)
        }
    }
}
