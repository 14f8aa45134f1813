package com.ss.android.uilib.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager that survives the inconsistency error RecyclerView throws when an
 * adapter's data changed without a matching notify: that layout pass is skipped instead of
 * crashing the app.
 */
open class LinearLayoutManagerWrapper(context: Context?) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }
}
