/*
 * Keeps one process-wide start timestamp and, when asked, sends a seek-info event with the time
 * since the last restartTimer call, tagged with the video edit mode and the last-seek mode.
 */
package com.bytedance.i18n.ugc.velite.video.editor.statistic

import android.os.SystemClock
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.EditMode
import com.ss.android.article.ugc.event.RdPublishEditSeekInfoEvent
import com.ss.android.article.ugc.event.send

// 一个简单的埋点计时器，用于统计从计时开始到上报 seek 信息的耗时
object EditSessionTracker {
    /**
     * Until restartTimer runs this stays 0, so the reported cost equals elapsedRealtime itself.
     */
    private var lastStartTime: Long = 0L

    fun restartTimer() {
        lastStartTime = SystemClock.elapsedRealtime()
    }

    fun reportEditEvent(traceId: String, clipCount: Int, bitmapNumber: Int) {
        RdPublishEditSeekInfoEvent(
            traceId,
            SystemClock.elapsedRealtime() - lastStartTime,
            EditMode.VIDEO_EDIT.eventId,
            clipCount,
            bitmapNumber,
            SeekMode.LAST_SEEK.mode
        ).send()
    }
}
