package com.ss.android.application.social.view

/** Moves the download dialog's bar to one of its configured steps. */
class ProgressUpdateTask(
    private val progress: Int,
    private val view: ShareVideoDownloadProgressView,
    @Suppress("unused") private val steps: List<Int>
) : Runnable {
    override fun run() {
        // A step only moves the bar forward; real progress past it is kept.
        val bar = view.view?.findViewById<android.widget.ProgressBar>(world.social.group.video.share.R.id.share_video_download_progress)
        if (bar != null && bar.progress < progress) {
            ShareVideoDownloadProgressView.updateProgressOf(view, progress)
        }
    }
}
