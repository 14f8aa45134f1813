package com.bytedance.i18n.business.home.api

/**
 * The home tab's state as other pages reach it: the category that it shows, what it keeps for the
 * next launch, and the actions that select its tab or a category.
 */
interface IHomeActionService {
    fun getCurrentCategory(): String

    fun saveLastCategoryStayTime(stayTime: Long)

    fun saveFollowCount(followCount: Long)

    fun updateFollowCount(followCount: Long) = saveFollowCount(followCount)

    fun sendHomeAction(from: String)

    fun saveIsLogin(isLogin: Boolean)

    fun selectCategory(category: String, prePageName: String)
}
