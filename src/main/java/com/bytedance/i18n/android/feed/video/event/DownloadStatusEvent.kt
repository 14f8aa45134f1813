package com.bytedance.i18n.android.feed.video.event

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.android.buzz.view.BuzzVideoDownloadView

/**
 * How the download of the card's video stands: its status and, while it runs, its progress in
 * percent.
 */
class DownloadStatusEvent(
    private val status: BuzzVideoDownloadView.DOWNLOADSTAUTS,
    private val progress: Int
) : HeloAction() {
    fun getStatus(): BuzzVideoDownloadView.DOWNLOADSTAUTS = status

    fun getProgress(): Int = progress
}
