/*
 * Binds text poll options to their rows and feeds edits back to the option bean. A full bind sets
 * the hint, listeners, text and delete icon, while a payload bind from PollDiffCallback refreshes
 * only what that payload covers and leaves the typed text alone. Each holder gets two text
 * watchers once, at creation: one copies the text into whichever item bindListeners last pointed
 * it at, and the other shows a remaining-character counter. Because holders are reused,
 * bindListeners runs on every bind.
 */
package com.bytedance.i18n.ugc.publish.vote.item

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.vote.PollDiffCallback
import com.bytedance.i18n.ugc.publish.vote.PollTextChangeListener
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class PollTextBinder(val onActionListener: PollTextActionListener) :
    ItemViewBinder<PollTextItem, PollTextViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        createHolder(inflater, parent)

    override fun onBindViewHolder(holder: PollTextViewHolder, item: PollTextItem) {
        val context = holder.itemView.context
        holder.editText.hint = getContenStr(item, context)
        // Must come before setText: setText fires the watchers, and otherwise the title would be
        // written into the item this holder showed before.
        bindListeners(holder, item)
        holder.editText.setText(item.pollBean.title)
        holder.deleteIv.visibility = if (item.showDelete) { View.VISIBLE } else { View.INVISIBLE }
    }

    override fun onBindViewHolder(holder: PollTextViewHolder, item: PollTextItem, payloads: List<Any>) {
        // With no payloads the full bind runs and the loop below does nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        }
        val context = holder.itemView.context
        payloads.forEach {
            // Any other payload, such as one from the base callback, falls back to a full bind.
            when (it) {
                PollDiffCallback.typePayload -> {
                    bindListeners(holder, item)
                    holder.deleteIv.visibility = if (item.showDelete) { View.VISIBLE } else { View.INVISIBLE }
                    holder.editText.hint = getContenStr(item, context)
                }
                // A moved row keeps its bean but has a new index, so its listeners and numbered
                // hint are refreshed.
                PollDiffCallback.contentPayload -> {
                    bindListeners(holder, item)
                    holder.editText.hint = getContenStr(item, context)
                }
                else -> onBindViewHolder(holder, item)
            }
        }
    }

    /**
     * Index 0 passes 1 to px, followed by py with the option's availableMaxLength in parentheses.
     */
    private fun getContenStr(item: PollTextItem, context: Context) = "${context.getString(R.string.px, item.index + 1)}(${context.getString(R.string.py, item.pollBean.availableMaxLength)})"

    private fun createHolder(inflater: LayoutInflater, parent: ViewGroup) =
        PollTextViewHolder(parent).apply {
            textChangeListener = object :
                PollTextChangeListener<PollTextItem>() {
                override fun afterTextChanged(editable: Editable?) {
                    // Only the bean's copy is stripped of newlines; this watcher does not change
                    // the text in the EditText.
                    item?.let { it.pollBean.title = (editable?.toString()?.replace("\n","") ?: "" ) }
                    // Reports after the title is updated, so the host finds the new text in the
                    // bean.
                    item?.let { onActionListener.onTextChanged(it) }
                }
            }

            itemView.context.apply {
                // shows the remaining character count once it gets low
                editText.addTextChangedListener(object : TextWatcher {
                    // Fixed at 25 and independent of the bean's availableMaxLength shown in the
                    // hint.
                    private val editMaxLength = 25

                    override fun afterTextChanged(s: Editable?) {
                        val count = s?.toString()?.length ?: 0
                        // Example: 22 characters leave 3, shown in color ar; 27 leave -2, shown in
                        // bh; 10 hide the counter.
                        val check = editMaxLength - count
                        if (check < 0) {
                            hintText.visibility = View.VISIBLE
                            hintText.text = check.toString()
                            hintText.setTextColor(resources.getColor(R.color.bh))
                        } else if (check <= 5) {
                            hintText.visibility = View.VISIBLE
                            hintText.text = check.toString()
                            hintText.setTextColor(resources.getColor(R.color.ar))
                        } else {
                            hintText.visibility = View.INVISIBLE
                            hintText.text = ""
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })

            }

            // Added after the counter watcher, so on each change the counter updates before the
            // bean and host do.
            editText.addTextChangedListener(textChangeListener)
        }

    private fun bindListeners(
        holder: PollTextViewHolder,
        item: PollTextItem
    ) {
        // Listeners capture item, so they are replaced on each bind rather than set once at
        // creation.
        holder.deleteIv.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v?.let { onActionListener.onDeleteClick(item) }
            }
        })
        holder.editIv.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    holder.editText.clearFocus()
                    onActionListener.onEditClick(item)
                }
            }
        })

        holder.textChangeListener?.item = item
    }

    interface PollTextActionListener {
        fun onDeleteClick(pollBean: PollTextItem)
        fun onEditClick(pollBean: PollTextItem)
        fun onTextChanged(pollBean: PollTextItem)
    }
}
