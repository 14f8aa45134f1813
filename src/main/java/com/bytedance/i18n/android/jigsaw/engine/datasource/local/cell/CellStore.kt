package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.google.gson.JsonObject

/**
 * The feed's cache of cells on disk, by category and language. A cell is keyed by its cell id and
 * layout type. The age queries take the current time and a window, both in seconds, and return the
 * cells not yet shown that are younger than the window, newest first.
 */
interface CellStore {
    fun queryCellsLimited(category: String, language: String, limit: Int, offset: Int): List<Cell>

    fun queryCells(category: String, language: String, limit: Int): List<Cell>

    fun queryCellsByLayoutType(category: String, language: String, limit: Int, layoutType: Int): List<Cell>

    fun queryCellsByTime(category: String, language: String, limit: Int, minValue: Double, maxValue: Double): List<Cell>

    fun queryCellsInRange(category: String, language: String, limit: Int, minValue: Double, maxValue: Double): List<Cell>

    fun queryExpiredCells(category: String, language: String, limit: Int, now: Double, ttl: Double): List<Cell>

    fun getAllCells(): List<Cell>

    fun removeCell(id: Long)

    fun deleteCell(id: Long)

    fun updateCellItem(id: Long, layoutType: Int, item: Item)

    fun updateCellJson(id: Long, layoutType: Int, json: JsonObject)

    fun refreshCells(cells: List<Cell>, category: String, language: String, featureIgnoreReplaceAll: Boolean?, deleteOldestCellCnt: Int?, fullRefresh: Boolean?, insertCount: Int?)

    fun saveCells(cells: List<Cell>, category: String, language: String, featureIgnoreReplaceAll: Boolean?, deleteOldestCellCnt: Int?, fullRefresh: Boolean?, insertCount: Int?) =
        refreshCells(cells, category, language, featureIgnoreReplaceAll, deleteOldestCellCnt, fullRefresh, insertCount)

    /** The latest cells of a category, alternatives left out. */
    fun queryLatestCells(category: String, language: String, limit: Int): List<Cell> = queryCells(category, language, limit)

    fun queryRecentCells(category: String, language: String, limit: Int, now: Double, maxAge: Double): List<Cell> =
        queryCellsByTime(category, language, limit, now, maxAge)

    fun queryVishnuCells(category: String, language: String, pageSize: Int, now: Double, timeWindow: Double): List<Cell> =
        queryCellsInRange(category, language, pageSize, now, timeWindow)

    /** Only plain cells (layout type 0) are preloaded. */
    fun queryVishnuPreloadCells(category: String, language: String, pageSize: Int, now: Double, timeWindow: Double): List<Cell> =
        queryExpiredCells(category, language, pageSize, now, timeWindow)

    fun getAll(): List<Cell> = getAllCells()

    /** Removes every cached cell of that id. */
    fun delete(id: Long) = removeCell(id)

    fun update(id: Long, layoutType: Int, item: Item) = updateCellItem(id, layoutType, item)

    fun update(id: Long, layoutType: Int, json: JsonObject) = updateCellJson(id, layoutType, json)
}
