/*
 * Tells DiffUtil which items in the GIF comment lists are the same item and whether their contents
 * changed. It compares the old and new lists held by DiffCallbackBase, and the GIF list fragments
 * use it to dispatch adapter updates.
 */
package com.ss.android.buzz.comment.gif_comment

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class GifCommentDiffCallback(dataList: Collection<Any> = emptyList()) : DiffCallbackBase<Any>(dataList) {
    /**
     * GIFData items match by gifkey, and all other items match by equality.
     */
    override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        val oldItem = this.oldList[oldItemPos]
        val newItem = this.newList[newItemPos]
        return when {
            (oldItem is GIFData) && (newItem is GIFData) -> oldItem.gifkey == newItem.gifkey
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        val oldItem = this.oldList[oldItemPos]
        val newItem = this.newList[newItemPos]

        return when {
            // A LoadMoreItem is always reported as changed, so DiffUtil issues a change for it on
            // every diff and it is bound again.
            oldItem is LoadMoreItem -> false
            // Items of different classes never have equal contents, even if equals would say
            // otherwise.
            oldItem::class.java != newItem::class.java -> false
            (oldItem is GIFData) && (newItem is GIFData) -> oldItem.gifkey == newItem.gifkey
            else -> super.areContentsTheSame(oldItemPos, newItemPos)
        }
    }
}
