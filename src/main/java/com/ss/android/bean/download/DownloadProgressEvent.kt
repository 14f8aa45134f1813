package com.ss.android.bean.download

import com.ss.android.buzz.view.BuzzVideoDownloadView

/** A download's progress, posted on the event bus: bytes received so far of the total. */
class DownloadProgressEvent(val progress: Long, val total: Long) {
    /** The id of the video that downloads, which also names its file. */
    var taskId: String? = null

    /** How the download stands. */
    var status: BuzzVideoDownloadView.DOWNLOADSTAUTS = BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING

    val totalSize: Long
        get() = total

    /** The event names its video and a size to count the progress against. */
    val isValid: Boolean
        get() = taskId != null && total > 0
}
