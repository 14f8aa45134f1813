/*
 * Builds a spacer row in code as a bare View instead of inflating a layout.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ss.android.uilib.utils.DimensionUtils

internal class DividerViewHolder(itemView: View) : MessageViewHolder(itemView) {
    /**
     * The inflater is unused; the height is 8 dp converted to pixels and the width is a fixed 1.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(
        View(parent.context).apply {
            this.layoutParams = RecyclerView.LayoutParams(1, DimensionUtils.dpToPx(8).toInt())
        }
    )
}
