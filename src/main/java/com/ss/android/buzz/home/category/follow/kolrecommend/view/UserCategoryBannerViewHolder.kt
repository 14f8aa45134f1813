/*
 * Wraps a category banner view and forwards the item's category to it on each bind; nothing else
 * in the item is read.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCategoryData

class UserCategoryBannerViewHolder(private val userCategoryBannerView: UserCategoryBannerView) :
    RecyclerView.ViewHolder(userCategoryBannerView) {
    fun bind(item: KolRecommendCategoryData) {
        userCategoryBannerView.bindUserCategory(item.category)
    }
}
