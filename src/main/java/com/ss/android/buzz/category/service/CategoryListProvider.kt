package com.ss.android.buzz.category.service

/**
 * The categories the home tab shows: the same service as [CategoryService] (one registry index, 499).
 */
typealias CategoryListProvider = CategoryService
