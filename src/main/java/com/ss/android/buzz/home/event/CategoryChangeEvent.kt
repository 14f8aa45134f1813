package com.ss.android.buzz.home.event

/**
 * A sticky request to open the home category [category]; [schema] is opened instead when the home
 * tab has no such category.
 */
class CategoryChangeEvent(val category: String?, val schema: String = "")
