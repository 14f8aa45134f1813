/*
 * Builds the shared one-line row used by the home's title, trend and word binders: a TextView that
 * fills the width.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A one-line row of the search home: a title, a trend or a word. */
class HotWordViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
    companion object {
        fun create(parent: ViewGroup): HotWordViewHolder {
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The padding is 12 dp on all sides; at density 3.0 that is 36 px.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            return HotWordViewHolder(text)
        }
    }
}
