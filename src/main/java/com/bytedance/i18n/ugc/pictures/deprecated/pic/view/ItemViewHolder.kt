/*
 * Base holder whose view (itemView unless overridden) takes clicks and whose bind receives the
 * selection index or -1.
 */
package com.bytedance.i18n.ugc.pictures.deprecated.pic.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open val view: View
        get() = itemView

    abstract fun bind(index: Int)
}
