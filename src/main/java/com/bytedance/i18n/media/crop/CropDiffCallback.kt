/*
 * Supplies DiffUtil with the previous and current lists of resize options, so a list can animate
 * selection changes. Each updateItems call moves the current list into the old slot and stores the
 * new data, so it must run before each diff is computed.
 */
package com.bytedance.i18n.media.crop

import androidx.recyclerview.widget.DiffUtil

class CropDiffCallback : DiffUtil.Callback() {
  private val oldItems = mutableListOf<ResizeOptionItem>()
  private val newItems = mutableListOf<ResizeOptionItem>()

  override fun getOldListSize(): Int {
    return oldItems.size
  }

  override fun getNewListSize(): Int {
    return newItems.size
  }

  /**
   * On the first call the old list is still empty, so every item diffs as an insertion.
   */
  fun updateItems(data: List<ResizeOptionItem>): CropDiffCallback {
    oldItems.clear()
    oldItems.addAll(newItems)
    newItems.clear()
    newItems.addAll(data)

    return this
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldId = oldItems[oldItemPosition].id
    val newId = newItems[newItemPosition].id
    return oldId == newId
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val oldStatus = oldItems[oldItemPosition]
    val newStatus = newItems[newItemPosition]
    if (oldStatus.isSelect != newStatus.isSelect) {
      return CropItemViewBinder.selectionPayload
    }
    return null
  }
}
