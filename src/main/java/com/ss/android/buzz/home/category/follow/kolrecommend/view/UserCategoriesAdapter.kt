/*
 * Binds user categories items in a multitype list to category rows and passes along the scene and
 * event helper the adapter was built with. The holder wraps a view made from the inflater's
 * context, so the parent group is not used for layout.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesItem
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class UserCategoriesAdapter(private val scene: KOLScene, private val eventParamHelper: EventParamHelper)
    : ItemViewBinder<UserCategoriesItem, UserCategoriesViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) =
            createHolder(inflater, group)

    override fun onBindViewHolder(holder: UserCategoriesViewHolder, item: UserCategoriesItem) =
            bindHolder(holder, item)

    private fun createHolder(inflater: LayoutInflater, parent: ViewGroup)
            = UserCategoriesViewHolder(UserCategoriesView(inflater.context))

    /**
     * Every row gets the same scene and helper; only the item differs.
     */
    private fun bindHolder(holder: UserCategoriesViewHolder, item: UserCategoriesItem) {
        holder.bind(eventParamHelper, scene, item)
    }

}
