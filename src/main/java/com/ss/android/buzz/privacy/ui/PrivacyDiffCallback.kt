/*
 * Supplies list diffing for the privacy settings list, whose rows are four model types held in one
 * list of Any. areItemsTheSame matches rows by type alone, and areContentsTheSame then decides
 * whether a matched row must be rebound.
 */
package com.ss.android.buzz.privacy.ui

import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.privacy.model.PrivacyDividerItem
import com.ss.android.buzz.privacy.model.PrivacyHeaderItem
import com.ss.android.buzz.privacy.model.PrivacyItem
import com.ss.android.buzz.privacy.model.SecondPageItem

class PrivacyDiffCallback : CoreUtils2.DiffCallbackBase<Any>() {
    override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        val oldItem = oldList[oldItemPos]
        val newItem = newList[newItemPos]

        // For example, a PrivacyItem at old position 0 and a PrivacyItem at new position 3 count
        // as the same item, while mixed types or any other type give false.
        return (oldItem is PrivacyItem && newItem is PrivacyItem
                || oldItem is SecondPageItem && newItem is SecondPageItem
                || oldItem is PrivacyDividerItem && newItem is PrivacyDividerItem
                || oldItem is PrivacyHeaderItem && newItem is PrivacyHeaderItem)
    }

    override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
        val oldItem = oldList[oldItemPos]
        val newItem = newList[newItemPos]
        return if (oldItem is PrivacyItem && newItem is PrivacyItem) {
            // PrivacyItem content equality is left to the base class comparison.
            super.areContentsTheSame(oldItemPos, newItemPos)
        } else if (oldItem is SecondPageItem && newItem is SecondPageItem) { // Only the title is compared
            oldItem.title == newItem.title
        } else if (oldItem is PrivacyHeaderItem && newItem is PrivacyHeaderItem) {
            // A header row matched to another header row never needs rebinding.
            true
        } else {
            // Divider pairs count as unchanged, and any other pairing counts as changed.
            oldItem is PrivacyDividerItem && newItem is PrivacyDividerItem
        }
    }
}
