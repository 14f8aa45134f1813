package com.ss.android.application.article.share

import com.ss.android.application.article.detail.DetailEventContext
import com.ss.android.application.useraction.UserActionListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/**
 * Carries a detail page's share-sheet actions: the page that listens to them, the page's event
 * context and log extra that their events take, and the request code of the pages they open.
 */
class UserActionsHelper(
    val activity: AbsActivity,
    val eventParamHelper: EventParamHelper,
    val requestCode: Int
) {
    var actionListener: UserActionListener? = null
        private set
    var detailContext: DetailEventContext? = null
        private set
    var logExtra: String? = null
        private set

    fun setActionListener(listener: UserActionListener?) {
        actionListener = listener
    }

    fun setDetailContext(context: DetailEventContext?) {
        detailContext = context
    }

    fun setLogExtra(logExtra: String?) {
        this.logExtra = logExtra
    }
}
