/*
 * Declares the storage operations for feed cells, kept in partitions by category and language, and
 * builds one shared write path, refreshCells, on top of them. Subclasses supply the queries,
 * inserts and deletes. refreshCells picks one of three strategies from its flags and calls those
 * operations in a fixed order.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell

import com.bytedance.i18n.helo.protobuf2.stream.Item
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.JsonObject

abstract class CellRepository : CellStore {

    abstract override fun queryCellsLimited(category: String, language: String, limit: Int, offset: Int): List<Cell>

    abstract override fun queryCells(
        category: String,
        language: String,
        limit: Int
    ): List<Cell>

    abstract override fun queryCellsByTime(
        category: String,
        language: String,
        limit: Int,
        minValue: Double,
        maxValue: Double
    ): List<Cell>

    abstract override fun queryCellsInRange(category: String, language: String, limit: Int, minValue: Double, maxValue: Double): List<Cell>

    /**
     * 查询所有卡片
     */
    abstract override fun getAllCells(): List<Cell>

    abstract override fun removeCell(id: Long)

    abstract fun insertCells(cells: List<Cell>): List<Long>

    abstract override fun deleteCell(id: Long)

    abstract override fun updateCellItem(id: Long, layoutType: Int, item: Item)

    abstract override fun updateCellJson(id: Long, layoutType: Int, json: JsonObject)

    /**
     * 清空分区
     */
    abstract fun clearCells(category: String, language: String)

    /**
     * Trim Cache, delete old data
     */
    abstract fun trimCells(category: String, language: String, now: Double, ttl: Double)

    abstract fun getCellTimestamps(category: String, language: String): List<Double>

    abstract override fun queryExpiredCells(category: String, language: String, limit: Int, now: Double, ttl: Double): List<Cell>

    abstract fun deleteCells(category: String, language: String)

    abstract fun deleteOldestCells(category: String, language: String, count: Int)

    /**
     * A branch is chosen only when its flag is exactly true. fullRefresh is checked first, then
     * featureIgnoreReplaceAll; null or false for both goes to the replace path. insertCount is
     * read only on the first path and deleteOldestCellCnt only on the second.
     */
    override fun refreshCells(cells: List<Cell>, category: String, language: String, featureIgnoreReplaceAll: Boolean?, deleteOldestCellCnt : Int?, fullRefresh : Boolean?, insertCount: Int?) {
        // An empty batch leaves storage untouched on every path, so an empty response never clears
        // the partition.
        if (cells.isEmpty()) {
            return
        }

        if (fullRefresh == true) {
            deleteCells(category, language)
            // Both arguments are in seconds: the current time is milliseconds divided by 1000, and
            // the ttl is 86400 s (24 hours).
            trimCells(
                category, language, System.currentTimeMillis() / 1000.0, 24 * 3600.0
            ) // Trim database

            cells.forEach { }
            // Counts the rows still stored for the partition after the delete and trim. Insertion
            // only tops the partition up to insertCount.
            val savedCnt = getCellTimestamps(category, language).count()
            if (insertCount != null && savedCnt < insertCount) {    //期望规范化入库
                // For example, with insertCount 10, 4 saved and 20 cells, min(6, 20) = 6, so the
                // first 6 cells are inserted. With 10 or more saved, nothing is inserted. A null
                // insertCount also inserts nothing.
                val insertNum = Math.min(insertCount - savedCnt, cells.size)
                cells.subList(0, insertNum).forEach { }
                // Insert failures on this path are logged and not rethrown.
                try {
                    insertCells(cells.subList(0, insertNum))
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e, true, "newFeedCacheSize insertCells error")
                }
            }
        } else if (featureIgnoreReplaceAll == true) {
            // 删除oldestCellCnt（设置了就删，没设置就不管）
            // A null or non-positive count skips the oldest-row deletion. Insert errors on this
            // path propagate to the caller.
            if ((deleteOldestCellCnt ?: 0) > 0) {
                deleteOldestCells(
                    category, language, deleteOldestCellCnt ?: 0
                )
            }
            // 入库
            insertCells(cells)
        } else {
            // Default path: the whole partition is cleared and only the first five cells of the
            // batch are kept. For example, 12 cells gives 5 inserted, and 3 cells gives 3
            // inserted.
            clearCells(category, language)

            val cellsToDb = cells.subList(0, Math.min(cells.size, 5))
            cells.forEach { }

            insertCells(cellsToDb)
        }

    }
}
