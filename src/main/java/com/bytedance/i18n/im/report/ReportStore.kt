/*
 * Keeps the last report selection in memory so the report flow can read it back after sendReport
 * opens it. Only one conversation is held at a time, and setReportData replaces all three fields
 * together.
 */
package com.bytedance.i18n.im.report

import com.bytedance.i18n.im.userinfo.SimpleUserInfo

// 内存缓存上报数据用的
object ReportStore {
    var conversationId: String? = null
        private set

    var reportList: ReportMessageList? = null
        private set

    var targetUserInfo: SimpleUserInfo? = null
        private set

    /**
     * Returns the store only when the cached data belongs to the given conversation, otherwise
     * null, so a caller can reject data cached for another chat.
     */
    fun filterByConversation(conversationId: String): ReportStore? {
        return if (conversationId == this.conversationId) this else null
    }

    fun setReportData(
        conversationId: String,
        reportList: ReportMessageList,
        targetUserInfo: SimpleUserInfo
    ) {
        this.conversationId = conversationId
        this.reportList = reportList
        this.targetUserInfo = targetUserInfo
    }
}
