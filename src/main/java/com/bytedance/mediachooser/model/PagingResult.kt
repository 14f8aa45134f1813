/*
 * One page load's result: unfiltered count plus the items kept.
 */
package com.bytedance.mediachooser.model

data class PagingResult(
        val rawCursorCount: Int, // 原始数据的数量
        val mediaList: List<MediaInfo2> // 筛选后有效的列表
)
