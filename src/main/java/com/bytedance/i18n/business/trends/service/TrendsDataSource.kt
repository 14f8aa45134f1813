/*
 * Declares the contract for loading hot words and storing hot-words data, together with a stub
 * implementation.
 */
package com.bytedance.i18n.business.trends.service

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.ss.android.common.result.Result2

interface TrendsDataSource {
    /**
     * fetch hot words
     */
    suspend fun fetchHotWords(): Result2<List<TrendsBaseModel>>

    /**
     * save hot words data
     */
    fun saveHotWords(data: BuzzHotWordsDataV2)

    /**
     * Stub implementation: every fetch fails with a bare Exception, and save drops the data.
     */
    class EmptyTrendsDataSource : TrendsDataSource {
        override suspend fun fetchHotWords(): Result2<List<TrendsBaseModel>> {
            return Result2.Error(Exception())
        }

        override fun saveHotWords(data: BuzzHotWordsDataV2) {
        }
    }
}
