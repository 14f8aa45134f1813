package com.ss.android.detailaction

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows one ActionItem. Subclasses set rootView and titleView and show the icon; bind shows the
 * title: the textRes string, or the subtitle when there is none.
 */
abstract class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rootView: View? = null
    var titleView: TextView? = null

    val resources: Resources
        get() = itemView.resources

    open fun bind(item: ActionItem) {
        titleView?.let {
            if (item.textRes > 0) it.setText(item.textRes) else it.text = item.subtitle
        }
    }
}
