/*
 * Builds and sends image enhancement analytics: one snapshot event, and result events for cancel,
 * success and failure. Each result call takes its start time from the caller and computes the
 * duration when the event is sent. The three result events share trace id, timing and size fields,
 * and differ only in the result string and their extra fields.
 */
package com.bytedance.i18n.ugc.image_enhance.stat

import android.os.SystemClock

import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.ss.android.article.ugc.event.send

object ImageEnhanceStatReporter {
    fun reportSnapshot(
        hasLimit: Boolean,
        width: Int,
        height: Int
    ) {
        // hasLimit is converted with BooleanConverter.toShort before it reaches the snapshot
        // event.
        ImageEnhanceSnapshotEvent(BooleanConverter.toShort(hasLimit), width, height).send()
    }

    fun reportCancel(
        traceId: String,
        startTime: Long,
        width: Int,
        height: Int
    ) {
        // startTime must come from SystemClock.elapsedRealtime. For example, a start of 1000
        // reported at 1350 gives a duration of 350 ms.
        ImageEnhanceResultEvent(
            traceId = traceId,
            result = "cancel",
            duration = SystemClock.elapsedRealtime() - startTime,
            width = width,
            height = height
        ).send()
    }

    fun reportSuccess(
        traceId: String,
        startTime: Long,
        width: Int,
        height: Int,
        source: EnhanceSource
    ) {
        ImageEnhanceResultEvent(
            traceId = traceId,
            result = "success",
            duration = SystemClock.elapsedRealtime() - startTime,
            width = width,
            height = height,
            source = source.value
        ).send()
    }

    fun reportFailure(
        traceId: String,
        startTime: Long,
        width: Int,
        height: Int,
        cause: EnhanceFailureCause,
        statusCode: Int? = null,
        errorMessage: String? = null,
        logId: String? = null
    ) {
        // Only failure fills cause, status code, message and log id. Success sets source, and
        // cancel sets neither.
        ImageEnhanceResultEvent(
            traceId = traceId,
            result = "failure",
            duration = SystemClock.elapsedRealtime() - startTime,
            width = width,
            height = height,
            cause = cause.value,
            statusCode = statusCode,
            errorMessage = errorMessage,
            logId = logId
        ).send()
    }
}
