/*
 * Binds a text draft card in a multitype list, then routes clicks and long clicks on the whole
 * card to the two listeners passed in, each carrying the bound item.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.model.TextDraftItem
import com.ss.android.uilib.ClickListener
import me.drakeet.multitype.ItemViewBinder

class DraftTextBinder(private val draftItemClickListener: DraftItemClickListener,
                      private val draftItemLongClickListener: DraftItemLongClickListener) :
        ItemViewBinder<TextDraftItem, DraftTextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DraftTextViewHolder {
        return DraftTextViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: DraftTextViewHolder, item: TextDraftItem) {
        holder.bind(item)
        // Set again on every bind because holders are recycled, and each listener captures this
        // call's item; an older listener would report a different draft.
        holder.itemView.setOnClickListener(object : ClickListener() {
            override fun doClick(v: View?) {
                if (v != null) {
                    draftItemClickListener.onItemClick(item)
                }
            }
        })
        holder.itemView.setOnLongClickListener {
            // The listener's Boolean is returned unchanged, and Android reads true as the long
            // click being consumed.
            return@setOnLongClickListener draftItemLongClickListener.onItemLongClick(item)
        }
    }

}
