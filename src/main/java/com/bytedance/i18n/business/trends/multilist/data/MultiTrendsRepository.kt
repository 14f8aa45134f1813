/*
 * Serves one trend type from two sources: fetch returns the cached model, and fetchTrends requests
 * fresh data. fetchTrends passes cache.updateCache as the save callback, so a non-empty network
 * response refreshes the cache. The inherited extraParams value is sent with the request and
 * cleared after a success.
 */
package com.bytedance.i18n.business.trends.multilist.data

import com.bytedance.i18n.business.trends.list.kirby.AbstractTrendsDataSource
import com.bytedance.i18n.business.trends.multilist.MultiTrendsModel
import com.ss.android.common.result.Result2
import kotlinx.coroutines.flow.single
import org.json.JSONObject

class MultiTrendsRepository(private val trendType: Int) :
    AbstractTrendsDataSource<MultiTrendsModel>() {
    private val cache = MultiTrendsCache(trendType)

    private val networkFetcher = MultiTrendsNetworkFetcher()

    override suspend fun fetch(): Result2<MultiTrendsModel> = cache.getCachedResult()

    override suspend fun onModelLoaded(model: MultiTrendsModel) {}

    override suspend fun fetchTrends(preload: Boolean): Result2<MultiTrendsModel> {
        // For example, position "home" with preload true gives "home_preload".
        val eventPos = position + if (preload) "_preload" else ""
        val result = networkFetcher.fetchNetworkFlow(
            eventPos,
            cache::updateCache,
            JSONObject().apply {
                // If extraParams is null, org.json's put removes the key, so it never reaches the
                // URL builder.
                put("extra_params", extraParams)
                put("trend_type", trendType)
            }
        ).single()

        // extraParams is cleared only on success, so after a failure the same value is sent again
        // on the next request.
        if (extraParams != null && result is Result2.Success) {
            extraParams = null
        }

        return result
    }
}
