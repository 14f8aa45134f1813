/*
 * Selection state keyed by media id; unselected defaults give position -1.
 */
package com.bytedance.mediachooser.model

data class SelectStatus(
        val mediaInfoId: Int,
        val isSelected: Boolean = false,
        val selectedPos: Int = -1, // 选择的位置，区别于选择的序号
        val numValid: Boolean = true // 在显示选择的序号前检查，默认有效
)
