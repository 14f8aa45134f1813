package com.ss.android.notification.presenter

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationPage
import com.ss.android.notification.repository.NotificationDataSource
import com.ss.android.notification.util.LoadState
import com.ss.android.notification.util.NetworkState
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.notification.util.NotificationFooterLoadType
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * Loads a notification list page by page from its data source and publishes what the page shows:
 * the items, the load state of the whole list and the network state of its last page. It starts
 * loading when the page that observes it is created, and stops when that page is destroyed.
 * Subclasses turn the beans into items and supply the status and footer items.
 */
abstract class BaseNotificationPresenter<T>(private val repository: NotificationDataSource) : DefaultLifecycleObserver {
    protected val itemsLiveData = MutableLiveData<List<T>>()
    private val loadStateLiveData = MutableLiveData(LoadState.IDLE)
    private val networkStateLiveData = MutableLiveData(NetworkState.INITIAL)
    private val footerStateLiveData = MutableLiveData<NotificationFooterLoadType>()
    protected val scope = CoroutineScope(SupervisorJob() + ThreadPools.main())

    /** The items loaded so far, without a status or footer item. */
    private var loadedItems: List<T> = emptyList()
    private var cursor: Long? = null
    private var hasMore = false
    private var loadingType = 0

    /** The groups' types in the order that the list first shows them, since the last refresh. */
    val typeRecords = mutableListOf<Int>()

    /** Whether a recommend card stands in the list since the last refresh. */
    var recommendInserted = false
        private set

    var isLoading = false
        private set

    fun items(): LiveData<List<T>> = itemsLiveData

    fun getNotifications(): LiveData<List<T>> = itemsLiveData

    fun loadState(): LiveData<LoadState> = loadStateLiveData

    fun getNetworkState(): LiveData<NetworkState> = networkStateLiveData

    @get:JvmName("networkState")
    val networkState: LiveData<NetworkState> get() = networkStateLiveData

    /** The items shown now, with the status or footer item. */
    val items: List<T> get() = itemsLiveData.value.orEmpty()

    /** The presenter as the model of its list, as some lists name it. */
    val listModel: BaseNotificationPresenter<T> get() = this

    @get:JvmName("moreArgs")
    val moreArgs: HashMap<String, Any> get() = getMoreArgs()

    /** Shows items in place of the list shown now; call it on the main thread. */
    fun setItems(items: List<T>?) {
        itemsLiveData.value = items.orEmpty()
    }

    fun setRecommendInserted(inserted: Boolean) {
        recommendInserted = inserted
    }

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

    /** Whether the list asked for is another than the one shown; lists with tags tell. */
    open fun isListIdChanged(): Boolean = false

    /** The page could not ask for another list for want of a network; the list shown stays. */
    open fun onNetworkUnavailable() {
        ToastUtils.showToast(R.string.network_unavailable, Toast.LENGTH_SHORT)
    }

    /** The comment of the notification msgId was liked or unliked from its row. */
    open fun onItemDiggChanged(msgId: Long) {}

    /** The like button of a comment notification's row was tapped. */
    open fun onDiggClick(data: NotificationBean, eventParamHelper: EventParamHelper) {}

    /** The reply button of a comment notification's row was tapped. */
    open fun onReplyClick(data: NotificationBean, activity: FragmentActivity, eventParamHelper: EventParamHelper) {}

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
        typeRecords.clear()
        recommendInserted = false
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
        loadingType = loadType
        if (loadType == 0) {
            loadStateLiveData.value = LoadState.LOADING
        } else {
            footerStateLiveData.value = NotificationFooterLoadType.STATUS_LOADING
            show(loadedItems, createFooterItem(NetworkState.LOADING))
        }
        networkStateLiveData.value = NetworkState.LOADING
        doNetWorkRequestAlone(loadType, cursor ?: 0L)
    }

    /**
     * Asks for the page after cursor (0: the first page) and hands it to applyTabResult, or calls
     * onEmptyResult when there is none. Subclasses that fetch more beside the page override it.
     */
    open fun doNetWorkRequestAlone(loadType: Int, cursor: Long) {
        scope.launch {
            val page = withContext(ThreadPools.io()) { getBeanByCursor(cursor) }
            page?.let { applyTabResult(it, loadType) } ?: onEmptyResult()
        }
    }

    /** The page after cursor (0: the first page), or null when the request fails; off the main thread. */
    protected fun getBeanByCursor(cursor: Long): NotificationPage? = try {
        repository.queryFromArgs(getMoreArgs().apply { if (cursor != 0L) put("cursor", cursor) })
    } catch (e: Exception) {
        null
    }

    /** Shows the loaded page; it may be called from any thread. */
    protected fun applyTabResult(page: NotificationPage, loadType: Int) {
        scope.launch(ThreadPools.main()) {
            finishLoad(loadType)
            onPageLoaded(page, loadType)
        }
    }

    /** Shows that the load got no page; it may be called from any thread. */
    protected fun onEmptyResult() {
        val loadType = loadingType
        scope.launch(ThreadPools.main()) {
            finishLoad(loadType)
            onLoadFailed(loadType)
        }
    }

    private fun finishLoad(loadType: Int) {
        isLoading = false
        if (loadType == 1) footerStateLiveData.value = NotificationFooterLoadType.STATUS_LOADED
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
