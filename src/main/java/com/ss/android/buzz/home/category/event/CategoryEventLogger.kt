/*
 * Builds two private AsyncEvent types and sends them through sendEvent: category_request when the
 * list is asked for, and category_result with what came back.
 */
package com.ss.android.buzz.home.category.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reports the home category list requests and what they brought.
 */
object CategoryEventLogger {
    fun onCategoryRequest() {
        CategoryRequestEvent().sendEvent()
    }

    /**
     * Each call sends a new event, logging count and categories exactly as given under "count" and
     * "categories".
     */
    fun onCategoryResult(count: Int, categories: String) {
        CategoryResultEvent(count, categories).sendEvent()
    }

    private class CategoryRequestEvent : AsyncEvent() {
        override fun getEventName(): String = "category_request"
    }

    private class CategoryResultEvent(
        @SerializedName("count")
        val count: Int,
        @SerializedName("categories")
        val categories: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "category_result"
    }
}
