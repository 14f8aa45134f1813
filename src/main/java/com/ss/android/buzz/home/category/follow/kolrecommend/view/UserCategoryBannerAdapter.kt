/*
 * Binds category data in a multitype list to banner rows. The holder wraps a banner view built
 * from the inflater's context, so nothing is inflated against the parent, and binding passes only
 * the item's category on.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCategoryData
import me.drakeet.multitype.ItemViewBinder

class UserCategoryBannerAdapter : ItemViewBinder<KolRecommendCategoryData, UserCategoryBannerViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) =
        createHolder(inflater, group)

    override fun onBindViewHolder(holder: UserCategoryBannerViewHolder, item: KolRecommendCategoryData) =
        bindHolder(holder, item)

    private fun createHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = UserCategoryBannerViewHolder(UserCategoryBannerView(inflater.context))

    private fun bindHolder(holder: UserCategoryBannerViewHolder, item: KolRecommendCategoryData) {
        holder.bind(item)
    }
}
