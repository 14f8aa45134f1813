/*
 * Immutable row for one alignment choice: key gives it its identity, isSelect its selected state,
 * and gravityValue is sent when it is clicked.
 */
package com.bytedance.i18n.ugc.text.deco.alignment

import com.bytedance.i18n.ugc.adapter.BaseItem

data class AlignmentBean(
    val key: String,
    val descRes: Int,
    val imageRes: Int,
    val imageSelectRes: Int,
    val gravityValue: Int,
    val isSelect: Boolean
) : BaseItem(key, isSelect) {
    override fun isSelected() = this.isSelect
    override fun getItemKey(): Any = key
}
