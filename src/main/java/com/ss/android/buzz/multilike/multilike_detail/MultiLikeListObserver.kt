/*
 * Pushes each list from the users LiveData into the shared SafeMultiTypeAdapter, treating null as
 * an empty list. It replaces the adapter's items first, then dispatches the diff that
 * MultiLikeDiffCallback computes against those new items.
 */
package com.ss.android.buzz.multilike.multilike_detail

import androidx.lifecycle.Observer
import com.ss.android.buzz.multilike.multilike_detail.model.MultiLikeDetailItem
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter

class MultiLikeListObserver (
    private val adapter: SafeMultiTypeAdapter,
    private val diffCallback: MultiLikeDiffCallback
    ) : Observer<List<MultiLikeDetailItem>> {

    override fun onChanged(items: List<MultiLikeDetailItem>?) {
        submitItems(items)
    }

    fun submitItems(newItems: List<MultiLikeDetailItem>?) {
        val items: List<MultiLikeDetailItem> = newItems ?: emptyList()
        adapter.setItems(items)
        val result = diffCallback.withNewItems(items).calculateDiff()
        result.dispatchUpdatesTo(adapter)
    }
}
