/*
 * Binds a video draft card typed on EmptyDraftItem: DraftVideoViewHolder shows the title and
 * cover, then click and long click on the card go to the two listeners with the bound item.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.model.EmptyDraftItem
import com.ss.android.uilib.ClickListener
import me.drakeet.multitype.ItemViewBinder

class DraftVideoBinder(private val draftItemClickListener: DraftItemClickListener,
                       private val draftItemLongClickListener: DraftItemLongClickListener) :
        ItemViewBinder<EmptyDraftItem, DraftVideoViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DraftVideoViewHolder {
        return DraftVideoViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: DraftVideoViewHolder, item: EmptyDraftItem) {
        holder.bind(item)
        // Set on each bind because holders are recycled and the listener must carry the current
        // item.
        holder.itemView.setOnClickListener(object : ClickListener() {
            override fun doClick(v: View?) {
                if (v != null) {
                    draftItemClickListener.onItemClick(item)
                }
            }
        })

        holder.itemView.setOnLongClickListener {
            // Returns the listener's result, which decides whether Android treats the long click
            // as consumed.
            return@setOnLongClickListener draftItemLongClickListener.onItemLongClick(item)
        }
    }

}
