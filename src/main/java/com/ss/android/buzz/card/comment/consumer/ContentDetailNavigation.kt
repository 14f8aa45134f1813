/*
 * Opens the content detail route for a comment, passing the group, item and comment ids plus fixed
 * scene and section values. A null groupId becomes 0 for both the group id and the item id.
 */
package com.ss.android.buzz.card.comment.consumer

import android.content.Context
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 跳转内容详情页的扩展函数
 */
fun Comment2.navigateToContentDetail(context: Context, eventParamHelper: EventParamHelper?) {
    openUrlWithCallback("//topbuzz/buzz/detail", context) {
        putLong("group_id", groupId ?: 0)
        putLong("item_id", groupId ?: 0)
        putLong("comment_id", commentId)
        putString("scene", "feedOuterComment")
        putString("section", "comment")
        putBoolean("needSendGroupClickEvent", false)

        // Sets enter_from on the caller's own helper, then copies that helper's params into the
        // route bundle.
        eventParamHelper?.let {
            it.put("enter_from", "click_feed_comment")
            EventLogger.fillBundle(this, it)
        }
    }
}
