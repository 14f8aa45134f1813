/*
 * RecyclerView that owns its multi-type adapter and attaches it in each constructor. It removes
 * user rows in place and reports through the callback once the list is empty.
 */
package com.ss.android.buzz.block.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.block.model.BlockItem

class BuzzBlockRecyclerView : RecyclerView {
  val adapter = SafeMultiTypeAdapter()
  val multiTypeAdapter: SafeMultiTypeAdapter
    get() = adapter
  /**
   * Must be set through setCallBack before a removal can empty the list; otherwise reading it
   * throws.
   */
  lateinit var callback:BlockCallback

  constructor(context: Context) : super(context) {
    setAdapter(adapter)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    setAdapter(adapter)
  }

  constructor(
      context: Context,
      attrs: AttributeSet,
      defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    setAdapter(adapter)
  }

  interface BlockCallback {
    fun showEmptyState()
  }

  fun setCallBack(callBack:BlockCallback) {
    this.callback = callBack
  }

  fun removeUser(blockUser: BlockItem.BlockUser) {
    val index = adapter.items.indexOf(blockUser)
    if (index >= 0) {
      adapter.items.removeAt(index)
      adapter.notifyItemRemoved(index)
      // Rebinds the rows that moved up. For example, with 5 rows, removing index 1 leaves 4 and
      // rebinds positions 1 to 3.
      adapter.notifyItemRangeChanged(index, adapter.items.size - index)
      if (adapter.items.size == 0) {
        callback.showEmptyState()
      }
    }
  }
}
