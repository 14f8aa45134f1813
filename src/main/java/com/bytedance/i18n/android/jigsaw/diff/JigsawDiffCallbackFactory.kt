package com.bytedance.i18n.android.jigsaw.diff

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

/**
 * Makes the DiffUtil callback between the list last handed in and the given one. Cards are the
 * same when their unique keys match, and unchanged when they are the same model.
 */
class JigsawDiffCallbackFactory {
    private val callback = object : DiffCallbackBase<JigsawItemModel>() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].uniqueKey() == newList[newItemPosition].uniqueKey()
    }

    fun create(items: List<JigsawItemModel>): DiffCallbackBase<JigsawItemModel> = callback.update(items)
}
