/*
 * Opens the user-category page through the router when a category item is tapped. The page
 * receives the event parameters, the scene id, the category name as its title and the category
 * itself as a Parcelable. UserCategoriesView attaches one instance to each category item it
 * inflates.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Parcelable
import android.view.View
import com.bytedance.router.Router
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.framework.statistic.params.EventParamHelper

class CategoryClickListener(
    val itemView: View,
    val category: UserCategory,
    val categoriesView: UserCategoriesView,
    val eventParamHelper: EventParamHelper,
    val scene: KOLScene
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The bundle comes from a new EventParamHelper built from the held helper and the
        // UserCategoriesAdapter class name, so the held helper is passed on indirectly.
        Router.buildRoute(itemView.context, "//buzz/kol_user_category")
            .withParam("arouter_extra_bundle_9527", EventParamHelper(eventParamHelper, UserCategoriesAdapter::class.java.name).toBundle(null))
            .withParam("scene_id", this.scene.sceneId)
            .withParam("title", category.categoryName)
            .withParam("user_category", category as Parcelable)
            .open()
    }
}
