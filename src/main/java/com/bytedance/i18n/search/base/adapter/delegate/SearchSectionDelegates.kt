/*
 * Binders for the structural rows that SearchAdapterFactory puts into every adapter: section
 * titles and dividers. Each builds its view in code rather than from a layout, with sizes taken
 * from the display density. Neither binds any click behaviour.
 */
package com.bytedance.i18n.search.base.adapter.delegate

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.model.SearchState

/** Shows a section title of a search list as one line of bold text. */
class SearchTitleDelegate : SearchItemBinder<SearchState.Title, RecyclerView.ViewHolder>(SearchState.Title::class.java) {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16 dp in pixels, truncated: at density 2.0 this is 32 px on the sides and 16 px at
            // top and bottom.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            // Keeps the TextView's current typeface family and adds bold to it.
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(model: SearchState.Title, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder.itemView as TextView).text = model.text
    }

    /**
     * Titles are matched by their text, so a title whose text is unchanged keeps its row. Content
     * still compares by equals.
     */
    override fun areItemsSame(oldItem: SearchState.Title, newItem: SearchState.Title): Boolean = oldItem.text == newItem.text
}

/** Shows a divider between two sections of a search list as a thin grey line. */
class SearchDividerDelegate : SearchItemBinder<SearchState.Divider, RecyclerView.ViewHolder>(SearchState.Divider::class.java) {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val line = android.view.View(parent.context).apply {
            // The height is one dp truncated to whole pixels, with a minimum of 1. Density 0.75
            // gives 0, raised to 1 px, and density 2.625 gives 2 px.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.density).toInt().coerceAtLeast(1))
            setBackgroundColor(0xFFE0E0E0.toInt())
        }
        return object : RecyclerView.ViewHolder(line) {}
    }

    /**
     * Any old divider counts as the same item as any new one, so DiffUtil can pair them. Content
     * still compares by equals.
     */
    override fun areItemsSame(oldItem: SearchState.Divider, newItem: SearchState.Divider): Boolean = true
}
