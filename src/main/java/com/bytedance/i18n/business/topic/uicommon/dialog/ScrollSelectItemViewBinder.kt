/*
 * Connects the picker's items to their view holders. It inflates the item row layout and hands
 * each holder the dialog's selection lookup and item-position lookup. The holder reads both
 * lookups on every bind, so row colors follow the current selection.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class ScrollSelectItemViewBinder(
    private val position: () -> Int,
    private val itemPosition: (ScrollSelectItemInfo) -> Int
) : ItemViewBinder<ScrollSelectItemInfo, ScrollSelectItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            ScrollSelectItemViewHolder {
        val view = inflater
            .inflate(R.layout.topicuicommon_dialog_scroll_select_item, parent, false)
        return ScrollSelectItemViewHolder(view, position, itemPosition)
    }

    override fun onBindViewHolder(holder: ScrollSelectItemViewHolder, data: ScrollSelectItemInfo) {
        holder.bindItem(data)
    }
}
