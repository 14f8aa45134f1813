/*
 * Binds image drafts to their view holder, then points the click and long-click of the whole row
 * at the injected listeners, which get the bound item.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.item.ImageDraftItem
import com.ss.android.uilib.ClickListener
import me.drakeet.multitype.ItemViewBinder

class ImageDraftBinder(
    private val clickListener: DraftItemClickListener,
    private val longClickListener: DraftItemLongClickListener
) : ItemViewBinder<ImageDraftItem, ImageDraftViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageDraftViewHolder {
        return ImageDraftViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ImageDraftViewHolder, item: ImageDraftItem) {
        holder.bind(item)
        // Listeners are set again on every bind, so a recycled row reports the item it now shows
        // and not an earlier one.
        holder.itemView.setOnClickListener(object : ClickListener() {
            override fun doClick(view: View?) {
                // A null view skips the callback.
                if (view != null) {
                    clickListener.onItemClick(item)
                }
            }
        })
        holder.itemView.setOnLongClickListener {
            // The listener's return value tells Android whether the long press was consumed.
            longClickListener.onItemLongClick(item)
        }
    }
}
