/*
 * Binds each PollContentItem row in a multitype list by making the whole row clickable. A
 * debounced click on a non-null view calls onImageAction on the listener the binder was built
 * with. The click listener reaches that listener through the binder reference it holds.
 */
package com.bytedance.i18n.ugc.publish.vote.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.vote.item.PollContentItem
import com.bytedance.i18n.ugc.publish.vote.item.PollContentViewHolder
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

class PollContentBinder(val listener: PollActionListener)
    : ItemViewBinder<PollContentItem, PollContentViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PollContentViewHolder = PollContentViewHolder(parent)

    override fun onBindViewHolder(viewHolder: PollContentViewHolder, item: PollContentItem) {
        // A new click listener is attached on every bind and replaces whatever a recycled holder
        // had, so the holder never keeps a listener from its previous item.
        viewHolder.itemView.setOnClickListener(
            PollContentClickListener(
                DebouncedClickListener.DEFAULT_INTERVAL,
                DebouncedClickListener.DEFAULT_INTERVAL,
                this
            )
        )
    }

    class PollContentClickListener(
        private val interval: Long,
        debounceInterval: Long,
        private val binder: PollContentBinder
    ) : DebouncedClickListener(debounceInterval) {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                binder.listener.onImageAction()
            }
        }
    }

    interface PollActionListener {
        fun onImageAction()
    }
}
