/*
 * Flattens a hot-words response into display rows. At most one pinned item comes first, then
 * numbered trends, then a real-time header and rising items, and any entry with empty text is
 * skipped. An empty result becomes a single error-state row.
 */
package com.bytedance.i18n.business.trends.list.data

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.business.trends.model.CommentLoadErrorState
import com.bytedance.i18n.business.trends.model.RealTimeHeaderModel
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.ss.android.uilib.pagestate.IPageState

fun BuzzHotWordsDataV2.toTrendsList(): List<TrendsBaseModel> {
    return mutableListOf<TrendsBaseModel>().also {
        pinTrends?.filter { word -> word.text.isNotEmpty() }?.firstOrNull()?.apply {
            isPin = true
        }?.let { item -> it.add(item) }

        // Numbering follows the filtered list, so trends a, empty, b get indexes 1 and 2.
        trends?.filter { word -> word.text.isNotEmpty() }?.forEachIndexed { index, trendsItem -> trendsItem.index = index + 1; it.add(trendsItem) }

        if (realTimes?.isNotEmpty() == true) {
            it.add(RealTimeHeaderModel())
        }
        realTimes?.filter { word -> word.text.isNotEmpty() }?.forEach { item -> item.isRise = true; it.add(item) }

        if (it.isEmpty()) {
            it.add(CommentLoadErrorState(IPageState.PageState.PageState_ERROR))
        }
    }
}
