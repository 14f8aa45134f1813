package com.ss.android.buzz.util

import android.content.Context
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/** The events of a home tab page: shown, and how long it stayed on screen. */
object BuzzEventUtils {
    private class CategoryEvent(private val name: String) : AsyncEvent() {
        override fun getEventName(): String = name
    }

    /** The page of the category that the params name is shown. */
    fun sendShowEvent(context: Context, eventParamHelper: EventParamHelper) {
        AsyncEventDispatcher.send(context, CategoryEvent("category_show").addParams(eventParamHelper))
    }

    /** The page of [categoryName] was left after [duration] ms on screen. */
    fun sendStayEvent(context: Context, eventParamHelper: EventParamHelper, categoryName: String, duration: Long) {
        val event = CategoryEvent("stay_category").addParams(eventParamHelper)
            .putParams(mapOf("category_name" to categoryName, "stay_time" to duration))
        AsyncEventDispatcher.send(context, event)
    }
}
