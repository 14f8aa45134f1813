package com.ss.android.buzz.home.event

/**
 * Asks the home feed to open the category of this id; routeUrl is the link that led there.
 */
class CategorySelectEvent(val categoryId: String, val routeUrl: String)
