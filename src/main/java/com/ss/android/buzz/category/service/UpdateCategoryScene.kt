package com.ss.android.buzz.category.service

/**
 * What asked the home feed to update its categories.
 */
enum class UpdateCategoryScene {
    HomeFirstFrameDone,
    OtherPageCall
}
