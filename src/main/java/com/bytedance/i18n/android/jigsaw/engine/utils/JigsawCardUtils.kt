/*
 * Packs a page of cards and its load status into one CardDataList for the feed, copying the cards
 * into a new mutable list so later changes to the caller's list don't reach it.
 */
package com.bytedance.i18n.android.jigsaw.engine.utils

import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.ExtendStatus
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

object JigsawCardUtils {
    /** A card list of the cards given, with the load status that the arguments describe. */
    fun buildCardDataList(
        cards: List<JigsawCellModel>, totalCount: Int, success: Boolean, loadMore: Boolean, firstPage: Boolean,
        refresh: Boolean, hasMore: Boolean, emptyHint: String?, canceled: Boolean, statusCode: Int?, loadState: Int,
        minTime: Long, maxTime: Long, extra: Int?, loading: Boolean
    ): CardDataList = CardDataList(cards.toMutableList(), ExtendStatus().apply {
        setTotalCount(totalCount)
        setSuccess(success)
        setLoadMore(loadMore)
        setFirstPage(firstPage)
        setRefresh(refresh)
        setHasMore(hasMore)
        setCanceled(canceled)
        setStatusCode(statusCode)
        setLoadState(loadState)
        setLoading(loading)
        // Every list built here is marked loaded, whatever the other flags say.
        setLoaded(true)
        // Follows the cards, not totalCount: a call with no cards and totalCount 20 still marks
        // the list empty.
        setEmpty(cards.isEmpty())
    })
}
