package com.ss.android.buzz.topic.divider

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 分割线 item 的 view holder
 */
class DividerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Keeps the root view passed to the holder for callers.
     */
    val view = rootView

}
