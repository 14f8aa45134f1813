/*
 * Binds MvDraftItem2 entries of a multitype list to MvDraftViewHolder2 views. Each bind fills the
 * holder from the item, then attaches tap and long-press handlers that pass that same item to the
 * two listeners given at construction.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.article.ugc.draft.model.MvDraftItem2
import com.ss.android.uilib.ClickListener

import me.drakeet.multitype.ItemViewBinder

class MvDraftBinder2(
  private val draftItemClickListener: DraftItemClickListener,
  private val draftItemLongClickListener: DraftItemLongClickListener
) : ItemViewBinder<MvDraftItem2, MvDraftViewHolder2>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MvDraftViewHolder2 {
    return MvDraftViewHolder2(inflater, parent)
  }

  override fun onBindViewHolder(holder: MvDraftViewHolder2, item: MvDraftItem2) {
    holder.bind(item)
    // Handlers are replaced on every bind, so a recycled holder reports the item it now shows.
    holder.itemView.setOnClickListener(object : ClickListener() {
      override fun onSingleClick(v: View?) {
        if (v != null) {
          draftItemClickListener.onItemClick(item)
        }
      }
    })
    // The listener's Boolean result decides whether Android treats the long press as consumed.
    holder.itemView.setOnLongClickListener {
      draftItemLongClickListener.onItemLongClick(item)
    }
  }
}
