/*
 * Sends the block keywords page analytics events, one call per page show and one per click,
 * passing enterFrom on as the position field that is serialized as enter_from.
 */
package com.ss.android.buzz.comment.blockwords.report

import com.ss.android.buzz.comment.blockwords.event.BlockKeywordsPageClickEvent
import com.ss.android.buzz.comment.blockwords.event.BlockKeywordsPageShowEvent
import com.ss.android.buzz.event.sendEvent

object BlockWordsReporter {
    fun reportShow(
        groupId: String,
        enterFrom: String
    ) {
        BlockKeywordsPageShowEvent(groupId, enterFrom).sendEvent()
    }

    fun reportClick(
        groupId: String,
        enterFrom: String,
        clickButton: String
    ) {
        BlockKeywordsPageClickEvent(groupId, enterFrom, clickButton).sendEvent()
    }
}
