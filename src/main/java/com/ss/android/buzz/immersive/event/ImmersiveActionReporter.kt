/*
 * Builds repost-guide events from its arguments and passes each to sendEvent, one event per call.
 * reportEnterPosition sends a tip-show event, and reportEnterFrom sends a card-show event.
 */
package com.ss.android.buzz.immersive.event

import com.ss.android.buzz.event.sendEvent

object ImmersiveActionReporter {
    fun reportEnterPosition(enterFrom: String, position: String, extra: String?) {
        sendEvent(RepostGuideTipShowEvent(enterFrom, position, extra))
    }

    fun reportEnterFrom(enterFrom: String, groupId: Long?, mediaId: Long?, userId: Long?) {
        sendEvent(RepostGuideCardShowEvent(
                enterFrom, groupId, mediaId, userId
        ))
    }

    /**
     * Arguments are forwarded in the constructor's order, and nullable ids pass through unchanged.
     */
    fun reportClick(
            enterFrom: String,
            clickPosition: String,
            groupId: Long?,
            mediaId: Long?,
            userId: Long?
    ) {
        sendEvent(
                RepostGuideCardClickEvent(
                        enterFrom, clickPosition, groupId, mediaId, userId
                )
        )
    }
}
