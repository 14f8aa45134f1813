/*
 * Draws the row for a failed reply load, using the layout and holder of the list-level retry row.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.ErrorItem
import com.ss.android.buzz.comment.list.RetryItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * Binds the error row of a comment's replies; a tap on its retry target runs retry.
 */
class ErrorItemBinder(private val retry: () -> Unit) : ItemViewBinder<ErrorItem, RetryViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RetryViewHolder {
        return RetryViewHolder(inflater.inflate(R.layout.comment_zelda_comment_retry_error_layout, parent, false))
    }

    override fun onBindViewHolder(holder: RetryViewHolder, item: ErrorItem) {
        // The ErrorItem is wrapped as a RetryItem, so showRetry becomes showTip; each bind sets a
        // new listener that calls retry.
        holder.bind(RetryItem(item.error, item.showRetry), View.OnClickListener { retry() })
    }
}
