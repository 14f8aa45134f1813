/*
 * Binds LinkDraftItem entries of a multitype list to RepostDraftViewHolder views. Each bind fills
 * the holder from the item, then attaches tap and long-press handlers that pass that same item to
 * the two listeners given at construction.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.article.ugc.draft.model.LinkDraftItem
import com.ss.android.uilib.ClickListener

import me.drakeet.multitype.ItemViewBinder

class RepostDraftBinder(
  private val draftItemClickListener: DraftItemClickListener,
  private val draftItemLongClickListener: DraftItemLongClickListener
) : ItemViewBinder<LinkDraftItem, RepostDraftViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RepostDraftViewHolder {
    return RepostDraftViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: RepostDraftViewHolder, item: LinkDraftItem) {
    holder.bind(item)
    // Handlers are replaced on every bind, so a recycled holder reports the item it now shows.
    holder.itemView.setOnClickListener(object : ClickListener() {
      override fun onSingleClick(v: View?) {
        if (v != null) {
          draftItemClickListener.onItemClick(item)
        }
      }
    })
    // The listener's Boolean result decides whether the long press counts as consumed.
    holder.itemView.setOnLongClickListener {
      draftItemLongClickListener.onItemLongClick(item)
    }
  }
}
