/*
 * Binds GifErrorItem to the retry-error layout and forwards retry clicks to onErrorRetryClick. The
 * view holder decides the message and which view takes the click, based on the item.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import me.drakeet.multitype.ItemViewBinder

import world.social.group.video.share.R

class RetryErrorBinder(val onErrorRetryClick: () -> Unit) :
    ItemViewBinder<GifErrorItem, RetryErrorViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryErrorViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        val root =
            inflater.inflate(R.layout.comment_zelda_comment_retry_error_layout, parent, false)
        return RetryErrorViewHolder(root)
    }

    override fun onBindViewHolder(holder: RetryErrorViewHolder, item: GifErrorItem) {
        // The trailing lambda becomes the View.OnClickListener, so each click on the listening
        // view calls onErrorRetryClick.
        holder.bind(item) {
            onErrorRetryClick.invoke()
        }
    }

    // Lets the item span every column of a staggered grid.
    override fun onViewAttachedToWindow(holder: RetryErrorViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }
}
