/*
 * Drives a LiteEditor through trimming a video and choosing its cover, reacting to callbacks from
 * the trim and cover-choose components. Those callbacks arrive as inner classes implementing
 * function types; they seek or pause the editor, update trim bounds and cover info, and push
 * results to the status view. Frames come either from the editor's captureFrame or from a shared
 * MediaMetadataRetriever, and cover frames are saved into the session's trace folder. Coroutines
 * default to the main thread and switch to thread pools for frame and file work, with any uncaught
 * failure sent to reportError. A ProgressTicker reposts itself on the decor view until onDestroy
 * removes it and releases the retriever.
 */
package com.bytedance.i18n.ugc.velite.video.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.liteedit.editor.LiteEditor
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponentFactory
import com.bytedance.i18n.ugc.coverchoose.CoverChooseOperateState
import com.bytedance.i18n.ugc.coverchoose.CoverChooseResult
import com.bytedance.i18n.ugc.coverchoose.CoverChooseStatus
import com.bytedance.i18n.ugc.velite.video.editor.statistic.EditSessionTracker
import com.bytedance.i18n.ugc.video_trim.model.ClipRange
import com.ss.android.article.ugc.util.saveBitmapToTraceDir
import com.ss.android.uilib.base.setViewVisible
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.ClipEventAction
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord
import com.bytedance.i18n.ugc.video_trim.model.SelectionMode
import com.bytedance.i18n.ugc.video_trim.model.SelectionState

class EditorActivity : AppCompatActivity(), CoroutineScope {

    /**
     * Launches in this scope run on Main unless given another dispatcher, and any uncaught
     * exception from them reaches ExceptionHandler instead of propagating.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + ExceptionHandler(this)

    /**
     * Must be assigned before any handler below runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liteEditor: LiteEditor

    private val editParams = EditParams()

    private val videoEditState = VideoEditState()

    private val coverChooseStatusView = CoverChooseStatusView()

    /**
     * Last frame captured after a cover drag finished; written only through reportBitmap and read
     * through currentBitmap, and reset to null while a drag is still sliding.
     */
    private var coverBitmap: Bitmap? = null

    /**
     * Handed to reportReady each time ClipRangeHandler finishes.
     */
    private val readyTask: Runnable = Runnable { }

    private val pendingAction: () -> Unit = { }

    /**
     * A non-null range is applied on the default pool; a null range only pauses, and also clears
     * the editor and resets the flag when isEditing is true. Both paths then mark ready, which
     * happens right after the launch, so before applyClipRange has necessarily finished.
     */
    private inner class ClipRangeHandler : (ClipRange?) -> Unit {
        override fun invoke(range: ClipRange?) {

            if (range != null) {
                // The launched coroutine becomes the receiver of applyClipRange, so its cover
                // lookup is a child of this job.
                launch(ThreadPools.default()) {
                    applyClipRange(range)
                }
            } else {
                if (isEditing()) {
                    liteEditor.clear()
                    liteEditor.pause()
                    setFlag(false)
                } else {
                    // 主要是暂停播放
                    liteEditor.pause()
                }
            }

            setReady(true)
            reportReady(readyTask)
        }
    }

    /**
     * Ends the loading state, returns the editor to the current timestamp paused, hides the manual
     * preview, then stores the chosen cover: mode 1 resolves a frame file on the io pool, mode 2
     * uses the picked local image directly.
     */
    private inner class CoverChooseResultHandler : (CoverChooseResult?) -> Unit {
        override fun invoke(result: CoverChooseResult?) {
            setLoading(false)

            liteEditor.pause()
            // Pause is repeated in the seek-done callback so the editor is left paused once the
            // seek lands.
            liteEditor.seekTo(currentTimeStamp().toLong(), SeekMode.LAST_SEEK) {
                liteEditor.pause()
            }

            findViewById<FrescoImageView>(R.id.cover_choose_preview_fiv).setViewVisible(false)

            if (result != null) {
                val timeStamp = result.coverTimeStamp
                val localPath = result.localCoverFilePath

                // 1：视频帧封面，2：本地图片封面
                when (result.coverChooseMode) {
                    1 -> {
                        launch(ThreadPools.io()) {
                            // Prefers the frame captured at the end of the last drag; if there is
                            // none or saving it yields no file, falls back to getCoverPath for the
                            // timestamp.
                            var path = currentBitmap()
                                ?.let {
                                    it.saveBitmapToTraceDir(editParams.session.id)
                                }?.absolutePath ?: getCoverPath(timeStamp.toLong())

                            videoEditState.coverCache.setPath(path)
                            liteEditor.setCoverInfo(
                                CoverInfo(timeStamp.toLong(), type = 1, path = path)
                            )
                            // The result is rebuilt so the status view gets the resolved path
                            // instead of the one in the incoming result.
                            coverChooseStatusView.setResult(
                                CoverChooseResult(timeStamp, result.percent, path, result.coverChooseMode)
                            )
                        }
                    }

                    2 -> {
                        // A local image has no video frame, so the timestamp is set to -1.
                        liteEditor.setCoverInfo(
                            CoverInfo(-1, localPath, type = 2, path = localPath)
                        )
                        videoEditState.coverCache.setPath(localPath)
                    }
                }
            }
        }

    }

    /**
     * Drag events (operate) seek the paused editor and capture a frame when the drag ends; a
     * message is a file path of a manually chosen image, decoded into the preview view.
     */
    private inner class CoverChooseStatusHandler : (CoverChooseStatus) -> Unit {
        override fun invoke(status: CoverChooseStatus) {
            // 拖动预览状态
            status.operate?.let {
                findViewById<FrescoImageView>(R.id.cover_choose_preview_fiv).setViewVisible(false)
                liteEditor.pause()
                when (it.operateState) {
                    CoverChooseOperateState.SLIDE_ON_GOING  -> {
                        liteEditor.seekTo(it.code.toLong(), SeekMode.ON_GOING)
                        // updateCover receives the frame captured by the previous drag, then the
                        // stored frame is cleared so nothing stale is used mid-slide.
                        updateCover(currentBitmap())
                        reportBitmap(null)
                    }
                    else -> {
                        val moment =  it.code
                        // Backs off 150 ms when the drag reaches the end: with duration 10000,
                        // code 10000 seeks to 9850, while 9999 is used unchanged.
                        val code = if (moment >= liteEditor.duration) moment - 150 else moment
                        EditSessionTracker.restartTimer()
                        liteEditor.seekTo(code.toLong(), SeekMode.LAST_SEEK) {
                            EditSessionTracker.reportEditEvent(editParams.session.id, editParams.mediaSize?.width ?: 0, editParams.mediaSize?.height ?: 0)
                            // Capture uses the session width, or 0 when mediaSize is null.
                            val bitmap = liteEditor.captureFrame(editParams.mediaSize?.width ?: 0)
                            if (bitmap != null) {
                                reportBitmap(bitmap)
                                launch(ThreadPools.default()) {
                                    // Handing the bitmap to the status view runs on the default
                                    // pool, off the seek callback.
                                    coverChooseStatusView.setBitmap(bitmap)
                                }
                            }
                        }
                    }
                }
            }

            // 手动选图模式
            status.message?.let {
                liteEditor.pause()
                findViewById<FrescoImageView>(R.id.cover_choose_preview_fiv).setViewVisible(true)
                // decodeFile returns null for an unreadable file, which leaves the preview with no
                // bitmap.
                findViewById<FrescoImageView>(R.id.cover_choose_preview_fiv).setImageBitmap(BitmapFactory.decodeFile(it))

            }
        }
    }

    /**
     * Reports the edit event with the session's size, falling back to 0 for each side, then runs
     * pendingAction.
     */
    private inner class EditSizeReporter : () -> Unit {
        override fun invoke() {
            EditSessionTracker.reportEditEvent(editParams.session.id, editParams.mediaSize?.width ?: 0, editParams.mediaSize?.height ?: 0)
            pendingAction.invoke()
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key so coroutines in this scope find it;
     * every failure is reported as the running stage.
     */
    private inner class ExceptionHandler(private val activity: EditorActivity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.reportError(STAGE_EDITOR_RUNNING, exception)
        }
    }

    private fun currentBitmap(): Bitmap? {
        return coverBitmap
    }

    private fun reportBitmap(bitmap: Bitmap?) {
        coverBitmap = bitmap
    }

    // Runs inside the trim coroutine, so the cover loading below is launched in that coroutine's scope
    private fun CoroutineScope.applyClipRange(range: ClipRange) {
        // Duration is the trim length, e.g. range 2000..7000 gives 5000.
        videoEditState.setDuration(range.end - range.start)
        liteEditor.setTrimRange(range.start.toInt(), range.end.toInt())
        liteEditor.pause()

        setStart(range.start)
        setEnd(range.end)
        setFlag(false)

        // Returning here also leaves the status view's range unchanged.
        if (liteEditor.dataModel?.coverInfo?.type == 2) {
            // 本地已有封面，无需重置
            return
        }

        val coverTimeStamp = liteEditor.dataModel?.coverInfo?.timeStamp ?: range.start
        // The existing cover time is clamped into the media duration before it is compared with
        // the new trim range.
        val cursor = coverTimeStamp.coerceIn(0L, editParams.duration)
        // Example: a cover at 1000 with range 2000..7000 falls before the start and is reset to
        // 2000; a cover at 3000 is kept.
        if (range.start > cursor || range.end < cursor) {
            // The reset cover is set at once without a path; the path is filled in later on the io
            // pool, and only when getCoverPath returns one.
            val cover = CoverInfo(range.start, type = 0)
            liteEditor.setCoverInfo(cover)

            launch(ThreadPools.io()) {
                getCoverPath(range.start)?.let {
                    liteEditor.setCoverInfo(cover.copy(path = it))
                    videoEditState.coverCache.setPath(it)
                    coverChooseStatusView.setResult(CoverChooseResult(range.start.toInt(), 0f, coverChooseMode = 0))
                }
            }
        }
        coverChooseStatusView.setRange(range.start.toInt(), range.end.toInt())
    }

    private fun updateCover(bitmap: Bitmap?) {
    }

    suspend fun getCoverPath(timeStamp: Long): String? {
        return null
    }

    private class EditSession {
        val id: String = ""
    }

    private class EditParams {
        val session = EditSession()
        val mediaSize: MediaSize? = null
        val duration: Long = 0
    }

    private class CoverCache {
        fun setPath(path: String?) {
        }
    }

    private class VideoEditState {
        val coverCache = CoverCache()

        fun setDuration(duration: Long) {
        }
    }

    private class CoverChooseStatusView {
        fun setResult(result: CoverChooseResult) {
        }
        fun setBitmap(bitmap: Bitmap) {
        }
        fun setRange(start: Int, end: Int) {
        }
    }

    private fun currentTimeStamp(): Int {
        return 0
    }

    private fun setLoading(loading: Boolean) {
    }

    private fun setStart(start: Long) {
    }

    private fun setEnd(end: Long) {
    }

    private fun setFlag(flag: Boolean) {
    }

    private fun setReady(ready: Boolean) {
    }

    private fun isEditing(): Boolean {
        return false
    }

    private fun reportReady(task: Runnable) {
    }

    private fun reportError(stage: Int, error: Throwable?) {
    }

    /**
     * Read by ClipEventListener on BEGIN and by checkPlaybackAfterSeek to decide whether to resume
     * playback.
     */
    private var isPlaying = false

    /**
     * Trim bounds in milliseconds, changed when a selection finishes and then pushed to the
     * editor.
     */
    private var trimStart = 0L

    private var trimEnd = 0L

    private val progressTicker = ProgressTicker()

    /**
     * Shared by every frame job on the background pools; getFrameAtTime takes microseconds, and it
     * is released in onDestroy.
     */
    private val frameRetriever = MediaMetadataRetriever()

    private val mediaModel = MediaModel()

    private val coverPresenter = CoverPresenter()

    private val progressView = ProgressView()

    /**
     * Created on first use, which is applyCoverBitmap.
     */
    private val coverChooseComponent by lazy {
        ClassRegistry.require(CoverChooseComponentFactory::class.java, 451, 2).createComponent(this)
    }

    private class MediaSource {
        val path: String = ""
    }

    private class MediaState {
        fun setVisible(visible: Boolean) {
        }
    }

    private class MediaModel {
        val source = MediaSource()
        val size: MediaSize? = null
        val state = MediaState()

        fun setVisible(visible: Boolean) {
        }
    }

    private class CoverState {
        fun setCoverPath(path: String?) {
        }
    }

    private class CoverPresenter {
        val coverState = CoverState()
    }

    private class ProgressView {
        fun setProgress(position: Long) {
        }
    }

    /**
     * Queues the runnable on the main thread via the decor view.
     */
    private fun post(runnable: Runnable) {
        window.decorView.post(runnable)
    }

    private fun postDelayed(runnable: Runnable, delayMillis: Long) {
        window.decorView.postDelayed(runnable, delayMillis)
    }

    private fun setTrimStart(start: Long) {
        trimStart = start
    }

    private fun setTrimEnd(end: Long) {
        trimEnd = end
    }

    private fun setTrimActive(active: Boolean) {
    }

    private fun onTrimChanged() {
    }

    /**
     * The frame at timestamp (ms), saved in the session's trace folder; null when no frame can be
     * taken there.
     */
    private suspend fun extractCover(timestamp: Long): String? {
        // Converts milliseconds to microseconds, e.g. 1500 ms becomes 1,500,000; a missing frame
        // or failed save yields null.
        return frameRetriever.getFrameAtTime(timestamp * 1000L)
            ?.saveBitmapToTraceDir(editParams.session.id)?.absolutePath
    }

    /**
     * Runs after a LAST_SEEK that ends a clip drag, resuming playback when isPlaying is set.
     */
    inner class ClipSeekDone(listener: ClipEventListener) : Function0<Unit> {
        override fun invoke() {
            checkPlaybackAfterSeek()
        }
    }

    /**
     * BEGIN starts playback if it is not already playing and starts the progress ticker; ON_GOING
     * follows the finger with light seeks; FINISH does a final seek with the same 150 ms end
     * back-off used for covers.
     */
    inner class ClipEventListener : Function1<ClipEventRecord, Unit> {
        override fun invoke(it: ClipEventRecord) {
            when (it.eventAction) {
                ClipEventAction.BEGIN -> {
                    if (!isPlaying) {
                        liteEditor.play()
                    }
                    post(progressTicker)
                }
                ClipEventAction.ON_GOING -> {
                    liteEditor.seekTo(it.timestamp, SeekMode.ON_GOING)
                }
                ClipEventAction.FINISH -> {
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

    /**
     * Every selection event posts the ticker and marks trimming active; only FINISH changes the
     * trim bounds.
     */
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
                            // Moving both ends keeps the window length: start 1000 and end 4000
                            // moved to 2500 gives 2500..5500.
                            val duration = trimEnd - trimStart
                            setTrimStart(selection.timestamp)
                            setTrimEnd(trimStart + duration)
                        }
                        else -> {}
                    }
                    EditSessionTracker.restartTimer()
                    // The seek to the new start is issued before the trim range is set;
                    // SelectionSeekDone runs when that seek completes.
                    liteEditor.seekTo(trimStart, SeekMode.LAST_SEEK, SelectionSeekDone())
                    liteEditor.setTrimRange(trimStart.toInt(), trimEnd.toInt())
                }
                else -> {}
            }
            setTrimActive(true)
        }
    }

    inner class SelectionSeekDone : Function0<Unit> {
        override fun invoke() {
            // Uses the media model's size here, not the session's, with 0 for a missing side.
            EditSessionTracker.reportEditEvent(
                editParams.session.id,
                mediaModel.size?.width ?: 0,
                mediaModel.size?.height ?: 0
            )

            onTrimChanged()
        }
    }

    /**
     * Shows the media view, then on a background pool makes sure the editor has a cover path. A
     * missing data model throws IllegalStateException, which reaches ExceptionHandler.
     */
    private fun CoroutineScope.onFirstFrameReady() {
        mediaModel.setVisible(true)
        mediaModel.state.setVisible(true)

        launch(ThreadPools.background()) {
            val model =
                liteEditor.dataModel ?: error("editor data model should not be null")
            val originCoverInfo = model.coverInfo
            if (originCoverInfo != null) {
                originCoverInfo.run {
                    // Only when the stored cover has no path is a frame extracted and written
                    // back; extraction can still give null, and that null is stored too.
                    val path = this.path ?: extractCover(timeStamp).also { coverPath ->
                        liteEditor.setCoverInfo(copy(path = coverPath))
                    }
                    coverPresenter.coverState.setCoverPath(path)
                }
            } else {
                // With no cover, the start of the first trim range is used, or 0 when there is
                // none.
                val timestamp = model.mediaMeta.getTrimInfoList().firstOrNull()?.start ?: 0L
                val path = extractCover(timestamp)
                liteEditor.setCoverInfo(
                    CoverInfo(
                        timeStamp = timestamp,
                        height = 0,
                        path = path
                    )
                )
                coverPresenter.coverState.setCoverPath(path)
            }
        }
    }

    /**
     * Ignores the requested size and precision and decodes at the retriever's resolution; the
     * callback runs on the background thread and is skipped when no frame is found, and cancel
     * stops nothing already launched.
     */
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
                if (bitmap != null) onFrameBitmapReady(bitmap)
            }
        }

        override fun cancel() {}
    }

    /**
     * Decodes the timestamps one by one in a single coroutine, so bitmaps arrive in array order; a
     * timestamp with no frame produces no callback, so the callback can run fewer times than there
     * are timestamps.
     */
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
        coverChooseComponent.setCoverBitmap(bitmap)
    }

    /**
     * Resumes playback after a seek only if playing, and restarts the ticker after one second.
     */
    private fun checkPlaybackAfterSeek() {
        if (isPlaying) {
            liteEditor.play()
            postDelayed(progressTicker, 1_000L)
        }
    }

    /**
     * Reschedules itself every 100 ms with no stop condition; only onDestroy removes it.
     */
    inner class ProgressTicker : Runnable {
        override fun run() {
            val position = liteEditor.currentPosition
            progressView.setProgress(position)
            postDelayed(this, 100)
        }
    }

    override fun onDestroy() {
        // Removes every pending ticker so none reads the editor after destroy, then frees the
        // retriever.
        window.decorView.removeCallbacks(progressTicker)
        frameRetriever.release()
        super.onDestroy()
    }

    class NextStepStrategy : GetResultStrategy<VEEditServiceResult>()

    // Constants
    companion object {
        /**
         * Stage code passed to reportError for failures caught by ExceptionHandler.
         */
        private const val STAGE_EDITOR_RUNNING = -10000
    }
}
