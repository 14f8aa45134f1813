/*
 * Binds TitleItem entries to SubTitleViewHolder, writing each item's title into the sub-title
 * layout.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.TitleItem
import me.drakeet.multitype.ItemViewBinder

class SubTitleItemBinder : ItemViewBinder<TitleItem, SubTitleViewHolder>() {
   public override fun onBindViewHolder(holder: SubTitleViewHolder, item: TitleItem) {
      // Runs on every bind, so a recycled holder always shows the current item's title.
      holder.setTitle(item.title)
   }

   public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubTitleViewHolder {
      return SubTitleViewHolder(inflater, parent)
   }
}
