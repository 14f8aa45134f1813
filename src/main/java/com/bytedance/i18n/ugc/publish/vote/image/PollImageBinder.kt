/*
 * Binds the add-image placeholder row. Each bind shows the row and attaches a debounced click that
 * hides the row and then notifies the binder's listener. Visibility is held on the holder's view,
 * so it survives until the next bind.
 */
package com.bytedance.i18n.ugc.publish.vote.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class PollImageBinder(val listener: PollImageActionListener)
    : ItemViewBinder<AddImagePollItem, PollImageEmptyViewHolder>() {

    interface PollImageActionListener {
        fun onImageAction()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollImageEmptyViewHolder = PollImageEmptyViewHolder(parent)

    override fun onBindViewHolder(viewHolder: PollImageEmptyViewHolder, item: AddImagePollItem) {
        // Visibility is reset here because an earlier click may have hidden this holder, and a
        // recycled holder would otherwise stay hidden for its new position.
        viewHolder.itemView.isVisible = true
        viewHolder.itemView.setOnClickListener(
            PollImageClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                DebouncedClickListener.DEFAULT_INTERVAL,
                this,
                viewHolder
            )
        )
    }

    class PollImageClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val binder: PollImageBinder,
        private val holder: PollImageEmptyViewHolder
    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                // The row is hidden before the listener runs, so whatever onImageAction does
                // happens with the placeholder already gone until the row is bound again.
                holder.itemView.isVisible = false
                binder.listener.onImageAction()
            }
        }
    }
}
