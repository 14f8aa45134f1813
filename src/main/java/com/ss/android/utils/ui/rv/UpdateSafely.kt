package com.ss.android.utils.ui.rv

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [update] on this list's adapter and redraws the list, now or right after the layout pass
 * it is in.
 */
fun RecyclerView.updateSafely(update: () -> Unit) {
    val run = { update(); adapter?.notifyDataSetChanged() }
    if (isComputingLayout) post { run() } else run()
}
