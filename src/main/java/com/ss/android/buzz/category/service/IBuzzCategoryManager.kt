package com.ss.android.buzz.category.service

/**
 * The home feed's categories: the same service as [CategoryService] (one registry index, 499).
 */
typealias IBuzzCategoryManager = CategoryService
