package com.bytedance.i18n.ugc.velite.video.editor

import android.graphics.Bitmap
import com.bytedance.i18n.liteedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.coverchoose.CoverFramePicker.FrameExtractor
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.video_trim.ThumbnailStrip.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.ClipEventAction
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord
import com.bytedance.i18n.ugc.video_trim.model.SelectionMode
import com.bytedance.i18n.ugc.video_trim.model.SelectionState
import com.bytedance.i18n.ugc.velite.video.editor.statistic.EditSessionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditorActivity {

    inner class ClipEventListener : Function1<ClipEventRecord, Unit> {
        override fun invoke(it: ClipEventRecord) {
            when (it.eventAction) {
                ClipEventAction.BEGIN -> {
                    // Play only when stopped, so a running playback is not restarted. The ticker
                    // is posted either way.
                    if (!isPlaying) {
                        liteEditor.play()
                    }
                    post(progressTicker)
                }
                ClipEventAction.ON_GOING -> {
                    liteEditor.seekTo(it.timestamp, SeekMode.ON_GOING)
                }
                ClipEventAction.FINISH -> {
                    // A finish at or past the end seeks 150 units back, so the last seek lands
                    // inside the media rather than on its end.
                    val seekTo = if (it.timestamp >= liteEditor.duration) {
                        it.timestamp - 150
                    } else {
                        it.timestamp
                    }
                    EditSessionTracker.restartTimer()
                    liteEditor.seekTo(seekTo, SeekMode.LAST_SEEK, ClipSeekDone(this))
                }
                else -> {}
            }
        }
    }

    inner class SelectionListener : Function1<SelectionState, Unit> {
        override fun invoke(selection: SelectionState) {
            post(progressTicker)
            when (selection.eventAction) {
                ClipEventAction.ON_GOING -> {
                    liteEditor.seekTo(selection.timestamp, SeekMode.ON_GOING)
                }
                ClipEventAction.FINISH -> {
                    when (selection.mode) {
                        SelectionMode.CLIP_START -> setTrimStart(selection.timestamp)
                        SelectionMode.CLIP_END -> setTrimEnd(selection.timestamp)
                        SelectionMode.CLIP_START_END -> {
                            // Capture the window length before setTrimStart changes trimStart, so
                            // the whole window moves with its length kept. For example, start 1000
                            // and end 4000 moved to 2500 gives end 5500.
                            val duration = trimEnd - trimStart
                            setTrimStart(selection.timestamp)
                            setTrimEnd(trimStart + duration)
                        }
                        else -> {}
                    }
                    EditSessionTracker.restartTimer()
                    // Seek to the new start first, then apply the range. SelectionSeekDone runs
                    // onTrimChanged once the seek completes.
                    liteEditor.seekTo(trimStart, SeekMode.LAST_SEEK, SelectionSeekDone())
                    liteEditor.setTrimRange(trimStart.toInt(), trimEnd.toInt())
                }
                else -> {}
            }
            // Runs for every selection event, including actions not handled above.
            setTrimActive(true)
        }
    }

    inner class SelectionSeekDone : Function0<Unit> {
        override fun invoke() {
            EditSessionTracker.reportEditEvent(
                mediaModel.source.path,
                mediaModel.size?.width ?: 0,
                mediaModel.size?.height ?: 0
            )

            onTrimChanged()
        }
    }

    private fun CoroutineScope.onFirstFrameReady() {
        mediaModel.setVisible(true)
        mediaModel.state.setVisible(true)

        // Cover extraction and the data-model lookup run on a background pool. A missing data
        // model throws there.
        launch(ThreadPools.background()) {
            val model =
                liteEditor.dataModel ?: error("editor data model should not be null")
            val originCoverInfo = model.coverInfo
            if (originCoverInfo != null) {
                originCoverInfo.run {
                    // With no stored path, a frame is extracted at the stored timestamp and the
                    // copy with that path is saved, so later calls reuse it.
                    val path = coverPath ?: extractCover(timestamp).also { coverPath ->
                        liteEditor.setCoverInfo(copy(coverPath = coverPath))
                    }
                    coverPresenter.coverState.setCoverPath(path)
                }
            } else {
                // Without any trim, the cover comes from time 0.
                val timestamp = model.editModel.trims.firstOrNull()?.start ?: 0L
                val path = extractCover(timestamp)
                liteEditor.setCoverInfo(
                    CoverInfo(
                        timestamp = timestamp,
                        height = 0,
                        coverPath = path
                    )
                )
                coverPresenter.coverState.setCoverPath(path)
            }
        }
    }

    inner class TrimFrameProvider : ThumbnailLoader {

        override fun loadThumbnail(
            frameWidth: Int,
            frameHeight: Int,
            relativeTime: Int,
            precise: Boolean,
            onFrameBitmapReady: (Bitmap?) -> Unit
        ) {
            launch(ThreadPools.background()) {
                // Milliseconds to microseconds
                val bitmap = frameRetriever.getFrameAtTime(relativeTime * 1000L)
                // The callback is only invoked with non-null frames.
                if (bitmap != null) onFrameBitmapReady(bitmap)
            }
        }

        override fun cancel() {}
    }

    inner class CoverFrameExtractor : FrameExtractor {
        override fun extractFrames(
            frameWidth: Int,
            frameHeight: Int,
            timestampsNeedCover: IntArray,
            precise: Boolean,
            onFrameBitmapReady: (Bitmap?) -> Unit
        ) {
            launch(ThreadPools.background()) {
                for (timestamp in timestampsNeedCover) {
                    // Milliseconds to microseconds
                    val bitmap = frameRetriever.getFrameAtTime(timestamp * 1000L)
                    if (bitmap != null) onFrameBitmapReady(bitmap)
                }
            }
        }

        override fun cancel() {}
    }

    private fun applyCoverBitmap(bitmap: Bitmap) {
        coverChooseComponent.setBitmap(bitmap)
    }

    private fun checkPlaybackAfterSeek() {
        if (isPlaying) {
            liteEditor.play()
            // The progress ticker resumes one second after playback restarts.
            postDelayed(progressTicker, 1_000L)
        }
    }

    inner class ProgressTicker : Runnable {
        override fun run() {
            val position = liteEditor.currentPosition
            progressView.setProgress(position)
            // Reposts itself every 100, so progress keeps updating until the runnable is removed.
            postDelayed(this, 100)
        }
    }

    class NextStepStrategy : GetResultStrategy<VEEditServiceResult>()

}
