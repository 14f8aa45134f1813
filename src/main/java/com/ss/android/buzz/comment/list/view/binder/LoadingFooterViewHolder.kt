/*
 * Renders the list's loading footer in one of two layouts and requests more data whenever it is
 * bound. While the item is loading, the footer shows a spinner sized by 24.toPx() with no text, a
 * wrap-content height and a top margin of 84.toPx(). Otherwise it shows the loading text with a
 * spinner sized by 12.toPx() in a row 56.toPx() high.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.ss.android.buzz.comment.list.LoadingItem
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class LoadingFooterViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.comment_zelda_comment_list_footer_loading_item,
        parent,
        false
    )
) {
    fun bind(
        item: LoadingItem,
        loadMore: () -> Unit
    ) {
        // loadMore runs on every bind, before and regardless of the isLoading check, so each
        // rebind of the footer calls it again.
        loadMore()
        // Both branches set height, margin, text visibility and spinner size, so a recycled holder
        // keeps nothing from its previous state. If the item view's params are not
        // RecyclerView.LayoutParams, its height and margin are left untouched.
        if (item.isLoading) {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                height = RecyclerView.LayoutParams.WRAP_CONTENT
                topMargin = 84.toPx().toInt()
            }
            itemView.findViewById<SSTextView>(R.id.ss_loading_text).visibility = View.GONE
            itemView.findViewById<CircularProgressView>(R.id.ss_loading).layoutParams.width =
                24.toPx().toInt()
            itemView.findViewById<CircularProgressView>(R.id.ss_loading).layoutParams.height =
                24.toPx().toInt()
        } else {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                height = 56.toPx().toInt()
                topMargin = 0
            }
            itemView.findViewById<SSTextView>(R.id.ss_loading_text).visibility = View.VISIBLE
            itemView.findViewById<CircularProgressView>(R.id.ss_loading).layoutParams.width =
                12.toPx().toInt()
            itemView.findViewById<CircularProgressView>(R.id.ss_loading).layoutParams.height =
                12.toPx().toInt()
        }
    }
}
