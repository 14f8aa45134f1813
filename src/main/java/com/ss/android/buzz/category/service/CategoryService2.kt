package com.ss.android.buzz.category.service

/** Seeds the home tab's category skin before any category has been shown. */
interface CategoryService2 {
    fun initDefaultCategory()
}
