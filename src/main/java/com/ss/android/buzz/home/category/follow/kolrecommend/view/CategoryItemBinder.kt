/*
 * Binds KolRecommendTextData items to ContactGroupViewHolder rows in a multitype list: the holder
 * is created, then given its title on bind, and its divider is decided when it is attached.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendTextData
import me.drakeet.multitype.ItemViewBinder

class CategoryItemBinder : ItemViewBinder<KolRecommendTextData, ContactGroupViewHolder>() {

    override fun onViewAttachedToWindow(holder: ContactGroupViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the row at adapter position 0 hides its divider. The check runs on every attach
        // rather than once at bind, so a holder reused at another position gets the right divider.
        holder.setDividerVisible(holder.adapterPosition != 0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContactGroupViewHolder {
        return ContactGroupViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ContactGroupViewHolder, item: KolRecommendTextData) {
        holder.bindTitle(item)
    }
}
