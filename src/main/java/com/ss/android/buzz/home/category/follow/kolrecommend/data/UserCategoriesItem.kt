package com.ss.android.buzz.home.category.follow.kolrecommend.data

/**
 * 显示一类KOL用户列表的横向RV的数据
 * */
class UserCategoriesItem(val userCategoriesInfo: UserCategoryGroup) : KolRecommendData()
