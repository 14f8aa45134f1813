/*
 * Binds SectionTitleItem entries to TitleViewHolder, writing each item's title into the
 * section-title layout.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.SectionTitleItem
import me.drakeet.multitype.ItemViewBinder

class TitleItemBinder : ItemViewBinder<SectionTitleItem, TitleViewHolder>() {
   public override fun onBindViewHolder(holder: TitleViewHolder, item: SectionTitleItem) {
      // Runs on every bind, so a recycled holder always shows the current item's title.
      holder.setTitle(item.title)
   }

   public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
      return TitleViewHolder(inflater, parent)
   }
}
