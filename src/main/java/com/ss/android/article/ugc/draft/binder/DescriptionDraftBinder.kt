/*
 * Binds description entries in the multitype draft list to a fixed row; no item data is written to
 * the view.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.draft.item.DescriptionDraftItem
import me.drakeet.multitype.ItemViewBinder

class DescriptionDraftBinder : ItemViewBinder<DescriptionDraftItem, DescriptionViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DescriptionViewHolder {
        return DescriptionViewHolder(inflater, parent)
    }

    /**
     * Empty, so every description row looks the same whatever the item holds.
     */
    override fun onBindViewHolder(holder: DescriptionViewHolder, item: DescriptionDraftItem) {}
}
