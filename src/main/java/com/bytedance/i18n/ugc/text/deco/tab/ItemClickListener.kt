package com.bytedance.i18n.ugc.text.deco.tab

import com.bytedance.i18n.ugc.adapter.BaseItem

/**
 * Told which item of a text decoration panel was tapped.
 */
interface ItemClickListener {
    fun onItemClick(item: BaseItem)
}
