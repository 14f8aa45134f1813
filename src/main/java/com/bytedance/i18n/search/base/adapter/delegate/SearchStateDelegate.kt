/*
 * Base for footer binders. Several subclasses share the SearchUiState model class, and accepts
 * splits rows between them by state type, so the adapter picks the delegate whose type set holds
 * the row's type. A subclass supplies the types, the text resource and what a tap does.
 */
package com.bytedance.i18n.search.base.adapter.delegate

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.model.SearchUiState

/**
 * Shows the state row that ends a search list, for the state types given: one line of text, and
 * onClick when the row is tapped.
 */
abstract class SearchStateDelegate(private val types: Set<SearchUiState.Type>, private val textRes: Int) :
    SearchItemBinder<SearchUiState, RecyclerView.ViewHolder>(SearchUiState::class.java) {

    /**
     * A state whose type is not in this set falls through to the next registered binder. If no
     * binder takes it, the adapter's check fails.
     */
    override fun accepts(model: SearchUiState): Boolean = model.type in types

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // The text depends only on the delegate, not on the row, so it is set once here and
            // never rebound.
            setText(textRes)
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(model: SearchUiState, viewHolder: RecyclerView.ViewHolder) {
        // Set again on every bind, replacing the listener of a recycled view. onClick does not
        // receive the model.
        viewHolder.itemView.setOnClickListener { onClick() }
    }

    open fun onClick() {
    }
}
