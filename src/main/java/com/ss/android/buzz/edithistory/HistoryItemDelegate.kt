/*
 * Gives the adapter a HistoryViewHolder built on the parent view group for each new row and does
 * nothing when a holder is recycled.
 */
package com.ss.android.buzz.edithistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.recyclerview.FeedbackItemsListener

class HistoryItemDelegate : FeedbackItemsListener {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HistoryViewHolder(parent)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {}
}
