package com.ss.android.buzz.statusList.view

import com.ss.android.buzz.statusList.model.ForumSubType

/** A row of the status list page. */
typealias StatusListItem = StatusItem

/** The page's row for a failed load, which offers a retry. */
typealias StatusRetryItem = ErrorStatusItem

/** The page's row that tells there is no status to show. */
typealias StatusNoticeItem = EmptyStatusItem

/** The page's title row, above the statuses. */
class StatusHeaderItem : StatusItem(null)

/** One status of the grid, a theme's sub type. */
class StatusCardItem(private val status: ForumSubType) : StatusItem(status) {
    fun getStatus(): ForumSubType = status
}
