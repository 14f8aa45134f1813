package com.ss.android.application.article.share

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * Reports a share sheet (by its item id) each time it is shown.
 */
class ShareDialogTracker(itemId: Int, dialog: ShareDialogBase) {
    init {
        dialog.setOnShowListener { AsyncEventDispatcher.send(ShareDialogShowEvent(itemId, dialog.pagePosition.paraName)) }
    }

    /** Stats event: a share sheet was shown at a page position. */
    class ShareDialogShowEvent(
        @SerializedName("item_id") val itemId: Int,
        @SerializedName("position") val position: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "share_panel_show"
    }
}
