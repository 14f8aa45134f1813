/*
 * Binds KolRecommendCount items to blank spacer rows: the holder is created empty, and each bind
 * passes the item to setHeight, so the row's size comes from the item.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCount
import me.drakeet.multitype.ItemViewBinder

class UserCategoriesBinder() : ItemViewBinder<KolRecommendCount, BlankItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BlankItemViewHolder {
        return BlankItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: BlankItemViewHolder, item: KolRecommendCount) {
        holder.setHeight(item)
    }
}
