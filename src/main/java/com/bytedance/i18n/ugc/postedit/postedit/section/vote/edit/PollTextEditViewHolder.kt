/*
 * Binds one poll option to an editable row. The holder itself watches the text and, once bound,
 * writes each change into the bound PollBean's title and reports it. bind clears and then resets
 * the bound bean around its own setText, so only typing reaches the listener. The delete and image
 * buttons report the option that was bound.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.vote.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.postedit.postedit.bean.PollBean
import com.bytedance.i18n.ugc.postedit.postedit.section.vote.PollAdapter
import world.social.group.video.share.R

/**
 * One option of the poll: its text, typed in place, a button for its image and one that removes it.
 */
class PollTextEditViewHolder(parent: ViewGroup, private val listener: PollAdapter.PollAdapterListener) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.ugc_publish_ugc_poll_text_section_itemview, parent, false)
    ), TextWatcher {
    private val editText: EditText = itemView.findViewById(R.id.ugc_poll_text_itemview_input_et)
    private val deleteView: ImageView = itemView.findViewById(R.id.ugc_poll_text_itemview_delete_iv)
    private val imageView: ImageView = itemView.findViewById(R.id.ugc_poll_text_itemview_edit_iv)
    private val hintView: TextView = itemView.findViewById(R.id.ugc_poll_text_itemview_hint_tv)
    /**
     * Null before the first bind and while bind runs; afterTextChanged ignores changes then.
     */
    private var pollBean: PollBean? = null

    init {
        editText.addTextChangedListener(this)
    }

    fun bind(poll: PollBean, index: Int, showDelete: Boolean) {
        // Cleared first, so the text set below is not taken for the user's typing.
        pollBean = null
        hintView.text = itemView.context.getString(R.string.px, index + 1)
        // Skipping an equal text keeps the cursor where it is and avoids rewriting the field.
        if (editText.text.toString() != poll.title) {
            editText.setText(poll.title)
        }
        deleteView.visibility = if (showDelete) View.VISIBLE else View.GONE
        deleteView.setOnClickListener {
            // Focus is cleared before the option is removed from the list.
            listener.onClearFocus(true)
            listener.onPollRemove(poll)
        }
        imageView.setOnClickListener { listener.onImageClick(poll) }
        pollBean = poll
    }

    override fun afterTextChanged(s: Editable?) {
        val poll = pollBean ?: return
        // The bean is changed in place, so the adapter's copied list sees the new title as well.
        poll.title = s?.toString() ?: ""
        listener.onPollUpdated(poll)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
