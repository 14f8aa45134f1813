/*
 * Compares two typeface item lists for RecyclerView diffing. Rows match by typeface id, and a row
 * counts as changed only when its state differs. In that case a payload tells the binder to redraw
 * just the download state.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import com.bytedance.i18n.sdk.core.utils.CoreUtils2

class TypefaceDiffCallback : CoreUtils2.DiffCallbackBase<TypefaceItem>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList()[oldItemPosition].typefaceBean.tfId ==
            newList()[newItemPosition].typefaceBean.tfId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList()[oldItemPosition].state ==
            newList()[newItemPosition].state
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return when (oldList()[oldItemPosition].state) {
            newList()[newItemPosition].state -> null
            else -> TypefaceItemViewBinder.CHANGE_PAYLOAD
        }
    }
}
