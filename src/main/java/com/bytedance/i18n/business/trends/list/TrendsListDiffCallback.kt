/*
 * Decides, for a list diff, which trend entries are the same item and whether their contents
 * changed. It compares positions in the lists returned by getOldList and getNewList.
 */
package com.bytedance.i18n.business.trends.list

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.model.TrendsHotWordsItem
import com.bytedance.i18n.business.trends.multilist.LynxItemModel
import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase

class TrendsListDiffCallback : DiffCallbackBase<TrendsBaseModel>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldVal = getOldList()[oldItemPosition]
        val newVal = getNewList()[newItemPosition]
        return when {
            // Ids are compared only when both entries are the same model type; mixed types fall
            // through to equals, so entries of different types never match unless equal.
            oldVal is BuzzHotWordsData && newVal is BuzzHotWordsData -> oldVal.id == newVal.id
            oldVal is TrendsHotWordsItem && newVal is TrendsHotWordsItem -> oldVal.getId() == newVal.getId()
            oldVal is LynxItemModel && newVal is LynxItemModel -> oldVal.data.getId() == newVal.data.getId()
            else -> oldVal == newVal
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldVal = getOldList()[oldItemPosition]
        val newVal = getNewList()[newItemPosition]
        // Content change detection depends entirely on how each model defines equals.
        return oldVal == newVal
    }
}
