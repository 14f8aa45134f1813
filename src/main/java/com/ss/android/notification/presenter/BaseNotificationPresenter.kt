package com.ss.android.notification.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.entity.NotificationPage
import com.ss.android.notification.repository.NotificationDataSource
import com.ss.android.notification.util.LoadState
import com.ss.android.notification.util.NetworkState
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.notification.util.NotificationFooterLoadType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads a notification list page by page from its data source and publishes what the page shows:
 * the items, the load state of the whole list and the network state of its last page. It starts
 * loading when the page that observes it is created, and stops when that page is destroyed.
 * Subclasses turn the beans into items and supply the status and footer items.
 */
abstract class BaseNotificationPresenter<T>(private val repository: NotificationDataSource) : DefaultLifecycleObserver {
    private val itemsLiveData = MutableLiveData<List<T>>()
    private val loadStateLiveData = MutableLiveData(LoadState.IDLE)
    private val networkStateLiveData = MutableLiveData(NetworkState.INITIAL)
    private val footerStateLiveData = MutableLiveData<NotificationFooterLoadType>()
    protected val scope = CoroutineScope(SupervisorJob() + ThreadPools.main())

    /** The items loaded so far, without a status or footer item. */
    private var loadedItems: List<T> = emptyList()
    private var cursor: Long? = null
    private var hasMore = false

    var isLoading = false
        private set

    fun items(): LiveData<List<T>> = itemsLiveData

    fun getNotifications(): LiveData<List<T>> = itemsLiveData

    fun loadState(): LiveData<LoadState> = loadStateLiveData

    fun getNetworkState(): LiveData<NetworkState> = networkStateLiveData

    /** STATUS_LOADING while a next page loads; null before the first one is asked for. */
    val footerState: LiveData<NotificationFooterLoadType> get() = footerStateLiveData

    val footerLoadType: NotificationFooterLoadType? get() = footerStateLiveData.value

    /** The page's own request args, read on each load. */
    open fun getMoreArgs(): HashMap<String, Any> = hashMapOf()

    abstract fun convertToItems(list: List<*>?): List<T>

    /** Called before the list loads again from its first page. */
    open fun onReset() {}

    /** Called after each page is shown: loadType 0 for the first page, 1 for a next one. */
    open fun onLoadChanged(loadIndex: Int, resolve: Boolean) {}

    open fun updateFollowStates(dataList: List<*>) {}

    /** The item that stands for the whole list when it has no items; null shows an empty list. */
    open fun createStatusItem(dataStatus: NotificationDataStatus): Any? = null

    /** The item at the end of the list for the state of its last page; null shows none. */
    open fun createFooterItem(footerType: NetworkState): Any? = null

    override fun onCreate(owner: LifecycleOwner) {
        loadData()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    /** Loads the first page unless the list has been loaded already. */
    fun loadData() {
        if (itemsLiveData.value == null) refresh()
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        if (isLoading) return
        cursor = null
        hasMore = false
        onReset()
        load(0)
    }

    /** Loads the next page when there is one and no load is running. */
    fun loadMore() {
        if (!hasMore || isLoading) return
        load(1)
    }

    /** Stops the loads still running; the presenter loads nothing after this. */
    fun release() {
        scope.cancel()
    }

    private fun load(loadType: Int) {
        isLoading = true
        if (loadType == 0) {
            loadStateLiveData.value = LoadState.LOADING
        } else {
            footerStateLiveData.value = NotificationFooterLoadType.STATUS_LOADING
            show(loadedItems, createFooterItem(NetworkState.LOADING))
        }
        networkStateLiveData.value = NetworkState.LOADING
        val args = getMoreArgs().apply { cursor?.let { put("cursor", it) } }
        scope.launch {
            val page: NotificationPage? = try {
                withContext(ThreadPools.io()) { repository.queryFromArgs(args) }
            } catch (e: Exception) {
                null
            }
            isLoading = false
            if (loadType == 1) footerStateLiveData.value = NotificationFooterLoadType.STATUS_LOADED
            if (page == null) onLoadFailed(loadType) else onPageLoaded(page, loadType)
        }
    }

    private fun onPageLoaded(page: NotificationPage, loadType: Int) {
        val beans = page.data.orEmpty()
        updateFollowStates(beans)
        val newItems = convertToItems(beans)
        loadedItems = if (loadType == 0) newItems else loadedItems + newItems
        cursor = page.cursor
        hasMore = page.hasMore
        val state = if (hasMore) NetworkState.LOADED else NetworkState.NO_MORE
        if (loadedItems.isEmpty()) {
            show(emptyList(), createStatusItem(NotificationDataStatus.NO_DATA))
        } else {
            // A list with more pages ends in a loading footer: showing it asks for the next page.
            show(loadedItems, createFooterItem(if (hasMore) NetworkState.LOADING else state))
        }
        loadStateLiveData.value = LoadState.LOADED
        networkStateLiveData.value = state
        onLoadChanged(loadType, hasMore)
    }

    private fun onLoadFailed(loadType: Int) {
        if (loadType == 0) {
            loadedItems = emptyList()
            val status = if (NetworkUtils.isNetworkAvailable()) NotificationDataStatus.SEVER_ERROR else NotificationDataStatus.NO_NETWORK
            show(emptyList(), createStatusItem(status))
            loadStateLiveData.value = LoadState.FAILED
        } else {
            show(loadedItems, null)
        }
        networkStateLiveData.value = NetworkState.LOADED
    }

    @Suppress("UNCHECKED_CAST")
    private fun show(items: List<T>, extra: Any?) {
        itemsLiveData.value = if (extra == null) items else items + (extra as T)
    }
}
