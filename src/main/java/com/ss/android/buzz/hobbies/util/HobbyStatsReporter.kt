/*
 * Sends analytics events for the first-install interest picker, turning HobbyInfo lists into
 * comma-joined strings of tags or positions. Both reports read HobbyCatalog.finalInterests, so
 * HobbyCatalog.buildFeedItems must have run first.
 */
package com.ss.android.buzz.hobbies.util

import com.ss.android.buzz.InterestSelectionResultEvent
import com.ss.android.buzz.InterestSelectionShowEvent
import com.ss.android.buzz.hobbies.model.HobbyInfo
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

object HobbyStatsReporter {
    /** The one instance, as callers name it. */
    val instance: HobbyStatsReporter get() = this

    fun reportFirstInstall() {
        AsyncEventDispatcher.dispatch(InterestSelectionShowEvent(HobbyCatalog.finalInterests.joinNames(), "first_install"))
    }

    /**
     * Joins tags with commas and no trailing comma; for example, tags A, B, C give "A,B,C". A null
     * or empty list gives an empty string.
     */
    private fun List<HobbyInfo>?.joinNames(): String {
        return buildString {
            this@joinNames?.forEachIndexed { index, model ->
                val name = if (index < this@joinNames.size - 1) {
                    "${model.tag},"
                } else {
                    model.tag
                }
                append("$name")
            }
        }
    }

    /**
     * Joins the same way as joinNames but uses position; for example, positions 5 and 2 give
     * "5,2".
     */
    private fun List<HobbyInfo>?.joinOrders(): String {
        return buildString {
            this@joinOrders?.forEachIndexed { index, model ->
                val order = if (index < this@joinOrders.size - 1) {
                    "${model.position},"
                } else {
                    model.position
                }
                append("$order")
            }
        }
    }

    fun reportInterestClick(clickPosition: String) {
        val originList = HobbyCatalog.finalInterests
        // clickName lists the picks sorted by catalog position, while orderName keeps pick order.
        // Picking positions 5 then 2 gives tags in the order 2, 5 but orders "5,2".
        val list = buildList<HobbyInfo> {
            addAll(HobbySelectionManager.selectedInterests)
            if (size > 1) {
                this.sortWith(InterestOrderComparator())
            }
        }
        val clickName = list.joinNames()
        val orderName = HobbySelectionManager.selectedInterests.joinOrders()
        val originName = originList.joinNames()
        AsyncEventDispatcher.dispatch(
            InterestSelectionResultEvent(
                originName, clickName, orderName, clickPosition, "first_install"
            )
        )
    }

    /**
     * Orders by position, ascending. sortWith is stable, so picks with equal positions keep pick
     * order.
     */
    class InterestOrderComparator : Comparator<HobbyInfo> {
        override fun compare(o1: HobbyInfo, o2: HobbyInfo): Int {
            return compareValues(o1.position, o2.position)
        }
    }
}
