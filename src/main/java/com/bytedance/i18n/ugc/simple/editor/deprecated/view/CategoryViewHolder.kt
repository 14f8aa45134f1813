package com.bytedance.i18n.ugc.simple.editor.deprecated.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Subclasses may override getItemView to move click handling onto a different view.
 */
abstract class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Returns the [itemView] of this holder.
     *
     * @return [RecyclerView.ViewHolder.itemView].
     */
    open fun getItemView(): View = itemView

    /**
     * Bind views with the selection `index` of the item, or -1 if it is not selected.
     */
    abstract fun bind(index: Int)
}
