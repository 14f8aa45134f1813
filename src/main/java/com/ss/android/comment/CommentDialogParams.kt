package com.ss.android.comment

import com.ss.android.framework.statistic.params.EventParamHelper

/** What a page's comment bar hands the comment dialog: the post, the hint, and whether repost is offered. */
class CommentDialogParams {
    var repostEnabled = false
        private set
    var hint: String? = null
        private set
    var groupId: String? = null
        private set
    var eventParamHelper: EventParamHelper? = null
        private set

    fun setRepostEnabled(enabled: Boolean) {
        repostEnabled = enabled
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setGroupId(groupId: String?) {
        this.groupId = groupId
    }

    fun setEventParamHelper(helper: EventParamHelper?) {
        eventParamHelper = helper
    }
}
