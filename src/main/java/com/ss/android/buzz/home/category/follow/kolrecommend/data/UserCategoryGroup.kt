/*
 * A Gson-mapped titled group of user categories; a missing title defaults to empty and a missing
 * list to null.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import com.google.gson.annotations.SerializedName

data class UserCategoryGroup(
  @SerializedName("category_title") val categoryTitle: String = "",
  @SerializedName("user_categories") val userCategories: MutableList<UserCategory>? = null
)
