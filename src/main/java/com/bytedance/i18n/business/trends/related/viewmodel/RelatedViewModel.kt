/*
 * Loads related topics from /topic/related_forums on a background dispatcher and publishes them as
 * item lists through relatedItems. refreshRelated clears the session impression id and replaces
 * the list, and loadRelated keeps the topics already shown ahead of the new ones. Both go through
 * fetchRelated, which turns any failure into null, and then applyResult, which is synchronized so
 * concurrent launches merge into latestItems one at a time. Each response's session impression id
 * is sent with the next request.
 */
package com.bytedance.i18n.business.trends.related.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.related.model.RelatedItem
import com.bytedance.i18n.business.trends.related.model.RelatedResult
import com.bytedance.i18n.business.trends.related.model.RelatedStateItem
import com.bytedance.i18n.business.trends.related.model.RelatedTopicItem
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.launch

class RelatedViewModel : ViewModel() {

    /**
     * Updated with postValue, so applyResult may run off the main thread.
     */
    val relatedItems = MutableLiveData<ArrayList<RelatedItem>>()
    // The list most recently posted to relatedItems, which may not be applied yet.
    private var latestItems: ArrayList<RelatedItem>? = null
    /**
     * Starts at 0, is reset to 0 by refreshRelated and otherwise holds the id from the last
     * successful response.
     */
    private var sessionImprId: Long = 0L

    /**
     * Blocking network call, run only inside coroutines on the ThreadPools dispatcher.
     */
    private fun fetchRelated(moduleId: Long, moduleType: Int, topicId: String): RelatedResult? {
        // Requests 10 topics for the given module, with topicId sent as forum_id.
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.apiUrl("/topic/related_forums"))
            .addParam("session_impr_id", sessionImprId).addParam("module_id", moduleId)
            .addParam("module_type", moduleType).addParam("count", 10).addParam("forum_id", topicId)
            .build()
        var relatedResult: RelatedResult? = null
        try {
            val response = FrameApiClient.getAsString(url)
            val baseResp: BaseResp<RelatedResult> =
                GsonProvider.getDefaultGson().fromJson(response, RelatedResponseTypeToken().type)
            if (baseResp.permissionStatus == 403) {
                throw ForbiddenException(baseResp.permissionStatus)
            }
            if (!baseResp.isSuccess) {
                throw ServerRespException(baseResp.errorCode, null, JsonParser().parse(response))
            }
            // A successful response with null data throws here and is caught below, so it also
            // yields null.
            relatedResult = baseResp.data!!
        } catch (e: Exception) {
            // Any request or server failure is reported as a null result
        }
        return relatedResult
    }

    fun refreshRelated(moduleId: Long, moduleType: Int, topicId: String) {
        viewModelScope.launch(ThreadPools.getDispatcher()) {
            // Reset before fetching so a refresh starts a new impression session.
            sessionImprId = 0L
            val relatedResult = fetchRelated(moduleId, moduleType, topicId)
            applyResult(relatedResult, true)
        }
    }

    fun loadRelated(moduleId: Long, moduleType: Int, topicId: String) {
        viewModelScope.launch(ThreadPools.getDispatcher()) {
            // Sends the sessionImprId kept from the previous response.
            val relatedResult = fetchRelated(moduleId, moduleType, topicId)
            applyResult(relatedResult, false)
        }
    }

    /**
     * Builds the new item list from [relatedResult]; unless [isRefresh] is set, the topics already
     * shown are kept in front of the new ones. The last topic item ends up marked as selected.
     */
    @Synchronized
    fun applyResult(relatedResult: RelatedResult?, isRefresh: Boolean) {
        val items = ArrayList<RelatedItem>()
        // A null result still yields a list, holding only the state row plus, on load, the old
        // topics.
        if (relatedResult == null) {
            // Shown when the request returned nothing
            items.add(RelatedStateItem(1))
        } else {
            // Null entries and a null topics list add no rows.
            relatedResult.topics?.forEachIndexed { _, topic ->
                if (topic != null) {
                    items.add(RelatedTopicItem(topic))
                }
            }
            // Shown when there are no more topics to load
            if (relatedResult.isEnd == true) {
                items.add(RelatedStateItem(0))
            }
            // A response without an id resets the session to 0.
            sessionImprId = relatedResult.sessionImprId ?: 0L
        }
        if (!isRefresh) {
            // State rows from the old list are dropped and only topic rows are kept. Example: old
            // [A, B, State(0)] plus new [C, D] gives [A, B, C, D], with D selected.
            val oldTopicItems = latestItems?.filterIsInstance<RelatedTopicItem>()
            oldTopicItems?.forEach { it.isSelected = false }
            items.addAll(0, oldTopicItems ?: emptyList())
        }
        // If the list holds no topic rows, nothing is selected.
        items.filterIsInstance<RelatedTopicItem>().lastOrNull()?.isSelected = true
        // Set here rather than read back from relatedItems, because postValue applies later and
        // the next applyResult must merge with this list.
        latestItems = items
        relatedItems.postValue(items)
    }
}
