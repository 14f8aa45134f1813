package com.bytedance.i18n.android.jigsaw.diff

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

/**
 * Tells the adapter what changed between the list last dispatched and the given one. A card
 * whose registered parts changed is rebound with those changes as its payload; a card replaced
 * by another model without such changes is rebound whole.
 */
class JigsawPayloadDiffer(private val adapter: RecyclerView.Adapter<*>) {
    private val callback = object : DiffCallbackBase<JigsawItemModel>() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].uniqueKey() == newList[newItemPosition].uniqueKey()

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] === newList[newItemPosition]

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
            oldList[oldItemPosition].dispatchDiffItem(newList[newItemPosition])
    }

    fun dispatch(items: List<JigsawItemModel>): DiffUtil.DiffResult {
        val result = callback.update(items).calculateDiff()
        result.dispatchUpdatesTo(adapter)
        return result
    }
}
