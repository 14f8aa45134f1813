/*
 * Binds resize options to view holders and hands each holder the click listener on a full bind. A
 * partial bind carrying selectionPayload refreshes only the selection state; CropDiffCallback
 * emits that payload when only isSelect changed.
 */
package com.bytedance.i18n.media.crop

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class CropItemViewBinder(private val listener: ResizeOptionClickListener) : ItemViewBinder<ResizeOptionItem, ResizeOptionViewHolder>() {

  companion object {
    /**
     * Compared by identity, so only this exact object triggers the selection-only refresh.
     */
    val selectionPayload = Any()
  }

  protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ResizeOptionViewHolder {
    return ResizeOptionViewHolder(inflater, parent)
  }

  override fun onBindViewHolder(holder: ResizeOptionViewHolder, item: ResizeOptionItem) {
    holder.bind(item)
    holder.listener = this.listener
  }


  override fun onBindViewHolder(holder: ResizeOptionViewHolder, item: ResizeOptionItem, payloads: MutableList<Any>) {
    when {
      payloads.isEmpty() -> {
        onBindViewHolder(holder, item)
      }
      else -> {
        // Only the selection state changed, refresh just that
        for (payload in payloads.distinct()) {
          if (payload == selectionPayload) {
            holder.updateSelection(item.isSelect)
          }
        }
      }
    }
  }
}
