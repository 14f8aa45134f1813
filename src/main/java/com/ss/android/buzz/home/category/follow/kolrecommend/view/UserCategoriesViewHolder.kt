/*
 * Wraps a user categories view and forwards each bind to it with the item's categories info, plus
 * the helper and scene supplied by the adapter.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesItem
import com.ss.android.framework.statistic.params.EventParamHelper

class UserCategoriesViewHolder(private val userCategoriesView: UserCategoriesView) : RecyclerView.ViewHolder(userCategoriesView) {
    fun bind(eventParamHelper: EventParamHelper, scene: KOLScene, item: UserCategoriesItem) {
        userCategoriesView.bindUserCategories(eventParamHelper, scene, item.userCategoriesInfo)
    }
}
