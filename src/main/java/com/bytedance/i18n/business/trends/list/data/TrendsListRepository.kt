/*
 * Backs the trends data source with a local cache for loading and HotWordsRepository for network
 * fetches, returning only the first result of the network flow.
 */
package com.bytedance.i18n.business.trends.list.data

import com.bytedance.i18n.business.trends.list.kirby.AbstractTrendsDataSource
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.service.TrendsDataSource
import com.bytedance.i18n.business.trends.service.TrendsListService
import com.ss.android.common.result.Result2
import kotlinx.coroutines.flow.first

internal class TrendsListRepository : AbstractTrendsDataSource<List<TrendsBaseModel>>() {
    private val cacheService : TrendsDataSource = TrendsDataSourceImpl()
    private val hotWordsSource : TrendsListService = HotWordsRepository()

    override suspend fun loadTrends() = cacheService.fetchHotWords()

    /**
     * Nothing to do here: network data is saved through the cacheSave callback passed in
     * fetchTrendsList.
     */
    override suspend fun saveTrends(data: List<TrendsBaseModel>) {}

    /**
     * Preload requests are marked with a _preload suffix on the position, so position "x" becomes
     * "x_preload".
     */
    override suspend fun fetchTrendsList(preload: Boolean): Result2<List<TrendsBaseModel>> = hotWordsSource.getTrendsList(
            getPosition() + if (preload) "_preload" else "",
            cacheService::saveHotWords,
            extraParams
    ).first().apply {
        if (extraParams != null && this is Result2.Success<*>) {
            // 如果请求带了extra_params，成功后只会使用一次
            setExtraParams(null)
        }
    }
}
