/*
 * Lists the poll options, then an add row while there are fewer than four options. Each option row
 * gets the listener, so edits, image picks, removals and adds go back to the caller. The shown
 * list changes only when setPolls is called again.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.vote

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.postedit.postedit.bean.PollBean
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.add.PollAddViewHolder
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.edit.PollTextEditViewHolder

/**
 * The poll's options, then a row that adds one while there are fewer than [MAX_COUNT]. An option
 * can be removed while there are more than [MIN_COUNT].
 */
class PollAdapter(private val listener: PollAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface PollAdapterListener {
        fun onPollUpdated(pollBean: PollBean)
        fun onImageClick(pollBean: PollBean)
        fun onPollRemove(pollBean: PollBean)
        fun onAddPoll()
        fun onClearFocus(shouldClear: Boolean)
    }

    private var polls: List<PollBean> = emptyList()

    fun setPolls(list: List<PollBean>) {
        // Copied, so later changes to the caller's list do not show until setPolls runs again. The
        // whole list is then redrawn.
        polls = list.toList()
        notifyDataSetChanged()
    }

    /**
     * With 3 options the count is 4, with the add row last; at 4 options the add row is gone.
     */
    override fun getItemCount() = polls.size + if (polls.size < MAX_COUNT) 1 else 0

    override fun getItemViewType(position: Int) = if (position < polls.size) TYPE_POLL else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_POLL) PollTextEditViewHolder(parent, listener) else PollAddViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PollTextEditViewHolder) {
            // The delete button shows only with more than two options, so this row cannot take the
            // poll below two.
            holder.bind(polls[position], position, polls.size > MIN_COUNT)
        } else {
            holder.itemView.setOnClickListener { listener.onAddPoll() }
        }
    }

    companion object {
        const val MIN_COUNT = 2
        const val MAX_COUNT = 4
        private const val TYPE_POLL = 0
        private const val TYPE_ADD = 1
    }
}
