/*
 * Declares how trends-list data is fetched as a Flow of results for a given position. An optional
 * callback receives the hot-words data.
 */
package com.bytedance.i18n.business.trends.service

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.ss.android.common.result.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

interface TrendsListService {
  /**
   * Get trends list data
   *
   * onHotWords: callback for hot word  response
   */
  suspend fun getTrendsList(
    position: String,
    onHotWords: ((BuzzHotWordsDataV2) -> Unit)? = null,
    loadMode: String? = null
  ): Flow<Result2<List<TrendsBaseModel>>>

  class ErrorTrendsListService : TrendsListService{
    override suspend fun getTrendsList(
      position: String,
      onHotWords: ((BuzzHotWordsDataV2) -> Unit)?,
      loadMode: String?
    ): Flow<Result2<List<TrendsBaseModel>>> = flow {
      // The flow emits one error and then completes; it never calls onHotWords.
      emit(Result2.Error(Exception()))
    }
  }
}
