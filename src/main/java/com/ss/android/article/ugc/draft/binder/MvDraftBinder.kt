/*
 * Binds auto-MV drafts to their view holder and points the row's click and long-click at the
 * injected listeners, which get the bound item.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.item.MvDraftItem
import com.ss.android.uilib.ClickListener
import me.drakeet.multitype.ItemViewBinder

class MvDraftBinder(
    private val clickListener: DraftItemClickListener,
    private val longClickListener: DraftItemLongClickListener
) : ItemViewBinder<MvDraftItem, MvDraftViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MvDraftViewHolder {
        return MvDraftViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: MvDraftViewHolder, item: MvDraftItem) {
        holder.bind(item)
        // Set again on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(object : ClickListener() {
            override fun doClick(view: View?) {
                // A null view skips the callback.
                if (view != null) {
                    clickListener.onItemClick(item)
                }
            }
        })

        holder.itemView.setOnLongClickListener {
            // The listener's result decides whether the long press is consumed.
            longClickListener.onItemLongClick(item)
        }
    }
}
