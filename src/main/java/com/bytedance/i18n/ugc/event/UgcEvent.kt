package com.bytedance.i18n.ugc.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType

/**
 * The outcome of a post, sent to the pages that wait for it: 1 when it was published, 0 when it
 * was not.
 */
class UgcEvent(
    val eventType: Int,
    val traceId: String? = null,
    val groupId: Long? = null,
    val channel: UploadDoneEvent.UploadDoneSendChannel? = null,
    val ugcType: UgcType? = null
) : HeloAction() {
    var isConsumed = false
        private set

    fun resultCode(): Int = eventType

    /**
     * Marks the event as handled.
     */
    fun consume() {
        isConsumed = true
    }
}
