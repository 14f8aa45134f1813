/*
 * Times how long media viewer images take to reach their first frame and sends one event per image
 * URL. Per-URL state lives in imageStates, and start times for images other than the current one
 * live in startTimes. Callers push status through updateStatus and stamp start times via
 * setFirstEventTimestamp and recordStartTime. reportImageLoad reports the current or previous
 * image when its load ends, reportImageShown reports images loaded before they were shown, and
 * reportExit flushes images still loading as failures. Once a URL reaches "event_sent" it is never
 * reported again.
 */
package com.ss.android.buzz.mediaviewer.event

import com.ss.android.buzz.event.sendEvent

class MediaViewerImageTracker {

    /**
     * Keyed by URL; entries come from registerImage or from updateStatus, which creates them with
     * index 0.
     */
    private val imageStates: MutableMap<String, ImageLoadState> = mutableMapOf()

    /**
     * The current image's duration is measured from here; 0 means unset, and then reportImageLoad
     * sends nothing for the current image.
     */
    var viewStartTimestamp = 0L
    /**
     * Latched: only overwritten while 0 or when cleared to 0.
     */
    private var firstEventTimestamp = 0L
    private val startTimes: MutableMap<String, Long> = mutableMapOf()
    var currentUrl = ""
    var previousUrl = ""
    var enabled = true

    /**
     * Only the first registration of a URL keeps its index; repeats are ignored.
     */
    fun registerImage(imageUrl: String, index: Int) {
        if (imageStates.containsKey(imageUrl).not()) {
            imageStates[imageUrl] = ImageLoadState(index = index)
        }
    }

    /**
     * Example: a success recorded at 1000 and shown at 1500 gives true.
     */
    private fun isSuccessOlderThan(state: ImageLoadState?, timestamp: Long): Boolean {
        return state != null && state.loadStatus == STATUS_SUCCESS && state.loadTimestamp < timestamp
    }

    /**
     * Disabled tracking, an empty URL or a zero timestamp make an image unreportable.
     */
    private fun isReportable(url: String, timestamp: Long): Boolean {
        return enabled && url != "" && timestamp != 0L
    }

    private fun isCurrentImagePending(url: String): Boolean {
        // An unknown URL has a null status, which is not in finalStatuses, so it counts as
        // pending.
        return url == currentUrl && imageStates[url]?.loadStatus !in finalStatuses
    }

    private fun isPreviousImagePending(url: String): Boolean {
        return url == previousUrl &&
                startTimes.containsKey(url) &&
                imageStates[url]?.loadStatus !in finalStatuses
    }

    // Report the images that are still loading at exit as failed
    fun reportExit(category: String) {
        // One "now" is used both for filtering and for all durations.
        val now = System.currentTimeMillis()

        imageStates.asSequence()
            .filter {
                isLoadingEntry(it) && isReportable(it.key, now)
            }
            .map {
                val startTime = startTimes[it.key] ?: 0L
                val isCurrent = it.key == currentUrl
                ImageFirstFrameEvent(
                    if (isCurrent) 1 else 0,
                    STATUS_FAILED,
                    it.value.index,
                    if (isCurrent) now - viewStartTimestamp else now - startTime,
                    category,
                    "user_exit"
                )
            }
            .forEach {
                sendEvent(it)
            }
    }

    private fun isLoadingEntry(entry: Map.Entry<String, ImageLoadState>): Boolean {
        // Only images still "loading" that have a start time or are the previous URL get flushed.
        return entry.value.loadStatus == STATUS_LOADING && (startTimes.containsKey(entry.key) || entry.key == previousUrl)
    }

    fun reportImageLoad(loadStatus: String, imageUrl: String, index: Int, timestamp: Long, category: String) {
        if (!isReportable(imageUrl, timestamp)) {
            // "invalid" is a final status, so this URL is skipped by the pending checks afterward.
            updateStatus(imageUrl, STATUS_INVALID)
            return
        }
        // Any status other than "failed" yields the reason "success".
        val failedReason = when (loadStatus) {
            STATUS_FAILED -> "net_work_failed"
            STATUS_SUCCESS -> "success"
            else -> "success"
        }
        when {
            // Checked before the previous-image branch, so a URL that is both current and previous
            // is reported as current.
            isCurrentImagePending(imageUrl) -> {
                // With no view start the status stays unchanged, so a later call can still report
                // this image.
                if (viewStartTimestamp != 0L) {
                    sendEvent(
                        ImageFirstFrameEvent(
                            1,
                            loadStatus,
                            index,
                            timestamp - viewStartTimestamp,
                            category,
                            failedReason
                        )
                    )
                    updateStatus(imageUrl, STATUS_EVENT_SENT)
                }
            }

            isPreviousImagePending(imageUrl) -> {
                val previousImageStartTime = startTimes[imageUrl] ?: 0L
                // Example: a start time of 1000 and a timestamp of 1800 gives a duration of 800.
                if (previousImageStartTime != 0L) {
                    sendEvent(
                        ImageFirstFrameEvent(
                            0,
                            loadStatus,
                            index,
                            timestamp - previousImageStartTime,
                            category,
                            failedReason
                        )
                    )
                }
                // The start time is cleared and the status marked sent even when no event went
                // out.
                startTimes[imageUrl] = 0L
                updateStatus(imageUrl, STATUS_EVENT_SENT)
            }
        }
    }

    fun reportImageShown(imageUrl: String, timestamp: Long, category: String) {
        val state = imageStates[imageUrl]
        // Only fires when the load succeeded before the image was shown; the duration is reported
        // as 0.
        if (isSuccessOlderThan(state, timestamp)) {
            sendEvent(
                ImageFirstFrameEvent(
                    0,
                    STATUS_SUCCESS,
                    state?.index,
                    0L,
                    category,
                    STATUS_SUCCESS
                )
            )
            updateStatus(imageUrl, STATUS_EVENT_SENT)
        }
    }

    fun updateStatus(imageUrl: String, status: String) {
        // "event_sent" is sticky. Each time the status becomes or stays "success", the success
        // time is refreshed.
        val state = imageStates.getOrPut(imageUrl) { ImageLoadState() }.apply {
            // The status no longer changes once the event has been sent
            if (this.loadStatus != STATUS_EVENT_SENT) {
                this.loadStatus = status
            }

            if (this.loadStatus == STATUS_SUCCESS) {
                this.loadTimestamp = System.currentTimeMillis()
            }
        }
        imageStates[imageUrl] = state
    }

    fun resetFirstEventTimestamp() {
        // Clearing to 0 lets the next setFirstEventTimestamp latch a new value.
        setFirstEventTimestamp(0L)
    }

    fun setFirstEventTimestamp(timestamp: Long) {
        // Example: setting 1000 then 2000 keeps 1000; setting 0 clears it.
        if (firstEventTimestamp == 0L || timestamp == 0L) {
            firstEventTimestamp = timestamp
        }
    }

    fun recordStartTime(imageUrl: String) {
        // The first call wins; the stored start is 0 if no timestamp was latched yet.
        if (!startTimes.containsKey(imageUrl)) {
            startTimes[imageUrl] = firstEventTimestamp
        }
    }

    companion object {
        private const val STATUS_LOADING = "loading"
        private const val STATUS_SUCCESS = "success"
        private const val STATUS_FAILED = "failed"
        private const val STATUS_EVENT_SENT = "event_sent"
        private const val STATUS_INVALID = "invalid"
        /**
         * "loading", "success" and "failed" are not final, so images with them can still be
         * reported.
         */
        private val finalStatuses = listOf(STATUS_EVENT_SENT, STATUS_INVALID)
    }
}
