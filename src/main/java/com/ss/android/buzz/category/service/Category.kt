package com.ss.android.buzz.category.service

import com.ss.android.buzz.category.model.BuzzCategory

/**
 * One result of a category update: the scene that asked for it, where it came from, and the list.
 */
class Category(val scene: UpdateCategoryScene, val from: String, val categories: List<BuzzCategory>)
