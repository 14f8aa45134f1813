package com.ss.android.buzz.category

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.category.service.UpdateCategoryScene

/**
 * Dispatched when the home feed has taken in a new category list.
 */
class CategoryUpdatedAction(
    val scene: UpdateCategoryScene,
    val from: String,
    val categories: List<BuzzCategory>
) : HeloAction()
