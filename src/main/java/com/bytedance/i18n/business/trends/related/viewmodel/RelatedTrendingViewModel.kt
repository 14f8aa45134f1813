/*
 * Loads the related forums of one module page by page on a background dispatcher and posts the
 * whole row list, ending with a footer, to data. The session impression id from each page goes
 * into the next request, and refreshData starts over from 0. fetchData is meant to be called from
 * the footer's bind.
 */
package com.bytedance.i18n.business.trends.related.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.related.model.ForumItem
import com.bytedance.i18n.business.trends.related.model.LoadMoreItem
import com.bytedance.i18n.business.trends.related.model.RelatedResult
import com.bytedance.i18n.business.trends.related.model.TrendingItem
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.launch

/**
 * The related trending page's topics of one module, a page at a time from the related forums
 * address, with the footer that tells whether more can be loaded.
 */
class RelatedTrendingViewModel : ViewModel() {
    val data = MutableLiveData<ArrayList<TrendingItem>>()
    /**
     * Sent with each request. 0 asks for the first page.
     */
    private var sessionImprId = 0L
    @Volatile private var loading = false

    private fun fetch(moduleId: Long, moduleType: Int): RelatedResult? = try {
        // Each page asks for 10 topics.
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.apiUrl("/topic/related_forums"))
            .addParam("session_impr_id", sessionImprId).addParam("module_id", moduleId)
            .addParam("module_type", moduleType).addParam("count", 10).build()
        val resp: BaseResp<RelatedResult> =
            GsonProvider.getDefaultGson().fromJson(FrameApiClient.getAsString(url), RelatedResponseTypeToken().type)
        if (resp.isSuccess) resp.data else null
    } catch (e: Exception) {
        null
    }

    private fun load(moduleId: Long, moduleType: Int, refresh: Boolean) {
        loading = true
        viewModelScope.launch(ThreadPools.getDispatcher()) {
            if (refresh) sessionImprId = 0L
            val result = fetch(moduleId, moduleType)
            val items = ArrayList<TrendingItem>()
            // Paging keeps the rows shown so far but drops the old footer, while a refresh starts
            // from an empty list. For example, a second page of 10 after a first page of 10 gives
            // 20 rows and one footer.
            if (!refresh) data.value?.filterTo(items) { it !is LoadMoreItem }
            result?.topics?.filterNotNull()?.forEach { items.add(ForumItem(it)) }
            // A failed page keeps the old session id, so a retry asks for the same page again. A
            // successful page with a null id goes back to 0.
            result?.let { sessionImprId = it.sessionImprId ?: 0L }
            // A failed request gives a retry footer even when rows are already shown. isEnd true
            // ends paging; anything else, including a null isEnd, allows more.
            val state = when {
                result == null -> LoadMoreItem.FAILED
                result.isEnd == true -> LoadMoreItem.END
                else -> LoadMoreItem.MORE
            }
            items.add(LoadMoreItem(state))
            // The flag drops before the rows are posted, so the footer bound for the new list can
            // ask for the next page.
            loading = false
            data.postValue(items)
        }
    }

    /** The next page; ignored while a page is loading, since the footer asks on every bind. */
    fun fetchData(moduleId: Long, moduleType: Int) {
        if (!loading) load(moduleId, moduleType, false)
    }

    /**
     * A refresh ignores the loading flag and can run alongside a page that is already loading.
     */
    fun refreshData(moduleId: Long, moduleType: Int) = load(moduleId, moduleType, true)
}
