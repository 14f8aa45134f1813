/*
 * Shows one picker row, coloring its text R.color.at when the row is the dialog's current
 * selection and a fixed gray otherwise.
 */
package com.bytedance.i18n.business.topic.uicommon.dialog

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.ss.android.buzz.feed.AbsViewHolder
import kotlinx.android.synthetic.main.topicuicommon_dialog_scroll_select_item.view.*
import world.social.group.video.share.R

class ScrollSelectItemViewHolder(
    private val view: View,
    private val position: () -> Int,
    private val itemPosition: (ScrollSelectItemInfo) -> Int
) :
    AbsViewHolder<ScrollSelectItemInfo>(view) {
    override fun bindItem(data: ScrollSelectItemInfo) {
        view.scroll_select_item.setTextColor(
            if (position.invoke() == itemPosition.invoke(data)) {
                ContextCompat.getColor(
                    view.context,
                    R.color.at
                )
            } else {
                Color.parseColor("#666a71")
            }
        )
        view.scroll_select_item.text = data.getDate()
    }
}
