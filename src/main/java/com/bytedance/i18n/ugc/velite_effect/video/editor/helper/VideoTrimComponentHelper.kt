/*
 * Connects a video trim presenter to the editor activity's player, so that trimming gestures drive
 * playback and the player's position is shown back in the trim view. configureTrim works out the
 * starting clip range and binds the trim view, including a thumbnail loader that grabs frames on
 * an IO thread. bindVideoTrimData observes five view-model streams, which play, pause, seek, set
 * preview and trim ranges, and regenerate the cover. All of these share clipStart, clipEnd, two
 * flags and one self-reposting progress poller, which is posted to and removed from the activity.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.coverchoose.CoverChooseResult
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.CoverFrameUtils
import com.bytedance.i18n.ugc.video_trim.VideoTrimProviderFactory
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.ClipEventRecord
import com.bytedance.i18n.ugc.video_trim.model.ClipEventAction
import com.bytedance.i18n.ugc.video_trim.model.ClipRange
import com.bytedance.i18n.ugc.video_trim.model.SelectionState
import com.bytedance.i18n.ugc.video_trim.model.SelectionMode
import com.bytedance.i18n.ugc.video_trim.model.VideoTrimParams
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.launch

/**
 * 视频裁剪相关逻辑
 */
class VideoTrimComponentHelper(
    private val activity: EditorActivity
) : DefaultLifecycleObserver {
    /**
     * Its viewModel supplies the LiveData streams observed below, and setPosition and
     * setInteractive push player state back into the trim view.
     */
    val videoTrimViewModel = ClassRegistry.require(VideoTrimProviderFactory::class.java, 449, 2)
        .createPresenter(activity)

    /**
     * Set at the end of each trim-progress event and cleared when a clip range arrives or after a
     * reset; if a null range arrives while it is set, the preview is reset before playback
     * resumes.
     */
    private var isVideoTrimSeeking = false
    /**
     * Seek-finish callbacks restart playback and polling only while this is true.
     */
    private var isVideoTrimPlaying: Boolean = true

    /**
     * Runs after a LAST_SEEK completes and switches to the main thread; when playing, it resumes
     * the player and restarts polling after 140 ms.
     */
    private val onSeekFinishCallback: () -> Unit = {
        activity.launch(ThreadPools.main()) {
            if (isVideoTrimPlaying) {
                activity.liteMediaEditor.play()
                activity.postDelayed(progressPoller, 140)
            }
        }
    }

    /**
     * video trim 视图进度轮询
     */
    private val progressPoller = object : Runnable {

        // Reposts itself every 100 ms, so it keeps pushing currentPosition until removeCallbacks
        // is called; handlers that pause or seek remove it first.
        override fun run() {
            val time = activity.liteMediaEditor.currentPosition
            videoTrimViewModel.setPosition(time)
            activity.postDelayed(this, 100)
        }
    }

    init {
        // Registration is needed for onPause to be delivered.
        activity.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only the observers in bindVideoTrimData post the poller again.
        activity.removeCallbacks(progressPoller)
    }

    /**
     * Without an existing trim entry, a video longer than the setting is capped. For example, a
     * setting of 60 becomes 60000 ms, and a 90000 ms video gives the range 0 to 60000. A trim
     * entry of 5000 to 20000 is used as it stands.
     */
    fun configureTrim(model: EditorDataModel) {
        val uiVideoMaxLengthCfg =
            UgcSettingsReader.instance.getMaxVideoDuration() * 1_000
        val isLongVideo =
            model.mediaMeta.getTrimInfoList().firstOrNull() == null && activity.editorPageViewModel.durationMs > uiVideoMaxLengthCfg
        val clipEndTime = if (isLongVideo) {
            uiVideoMaxLengthCfg.toLong()
        } else {
            model.mediaMeta.getTrimInfoList().firstOrNull()?.end
        }
        // A short video with no trim entry has a null clipEndTime, so the full media duration is
        // used as the end.
        clipEnd = clipEndTime ?: model.mediaMeta.getMediaDurationMS(false)
        clipStart = if (isLongVideo) 0L else model.mediaMeta.getTrimInfoList().firstOrNull()?.start ?: 0L
        // The start and end passed here may still be null, unlike clipStart and clipEnd, which
        // fall back to concrete values.
        videoTrimViewModel.bind(
            VideoTrimParams(
                model.mediaMeta.filePaths.first(),
                activity.editorPageViewModel.mediaSize?.width ?: 0,
                activity.editorPageViewModel.mediaSize?.height ?: 0,
                activity.editorPageViewModel.durationMs,
                if (isLongVideo) 0L else model.mediaMeta.getTrimInfoList().firstOrNull()?.start,
                clipEndTime,
                100
            ),
            // 捕获视频帧
            object : ThumbnailLoader {

                override fun loadThumbnail(
                    frameHeight: Int,
                    frameWidth: Int,
                    relativeTime: Int,
                    exact: Boolean,
                    onFrameBitmapReady: (Bitmap) -> Unit
                ) {
                    // Frame extraction runs on the IO pool, and the bitmap is handed to the trim
                    // view through its callback.
                    activity.launch(ThreadPools.io()) {
                        ClassRegistry.require(VideoInfoProvider::class.java, 433, 1)
                            .getFrameBitmap(model.mediaMeta.filePaths.first(), relativeTime, frameWidth, frameHeight, false) {
                                onFrameBitmapReady(it)
                            }
                    }
                }

                override fun cancel() {}
            }
        )
    }

    /**
     * Each observer is tied to the activity's lifecycle, so it must be called after the activity
     * can observe LiveData.
     */
    fun bindVideoTrimData() {
        // 开始轮询进度并允许交互
        videoTrimViewModel.viewModel.dismissEvent.observe(activity, ActivityObserver(activity) { _: Unit ->
            activity.post(progressPoller)
            // Interaction is enabled only once the dismiss event fires, which is also when polling
            // starts.
            videoTrimViewModel.setInteractive(true)
        })

        // 播放/暂停状态切换
        videoTrimViewModel.viewModel.loadingState.observe(activity, ActivityObserver(activity) { isPlaying: Boolean ->
            if (isPlaying) {
                activity.liteMediaEditor.play()
                isVideoTrimPlaying = true
                videoTrimViewModel.setInteractive(true)
                activity.post(progressPoller)
            } else {
                activity.liteMediaEditor.pause()
                isVideoTrimPlaying = false
                videoTrimViewModel.setInteractive(false)
                activity.removeCallbacks(progressPoller)
            }
        })

        // 裁剪段改变刷新播放器起始位置
        videoTrimViewModel.viewModel.clipRangeEvent.observe(activity, ActivityObserver(activity) { t: ClipRange? ->
            if (t != null) {
                activity.launch(ThreadPools.main()) {
                    // The player range is applied first, so that play starts inside the new clip.
                    activity.liteMediaEditor.setTrimRange(t.start.toInt(), t.end.toInt())
                    activity.liteMediaEditor.play()
                    clipStart = t.start
                    clipEnd = t.end
                    isVideoTrimSeeking = false

                    // For coverType 2 the launch returns early, so neither the cover check nor
                    // updateProgress on the cover chooser runs.
                    if (activity.liteMediaEditor.dataModel?.coverInfo?.type == 2) {
                        return@launch
                    }
                    // The cover time falls back to the clip start and is clamped to the video
                    // length. For example, a cover at 30000 with a clip of 5000 to 20000 lies
                    // outside it, so a new cover is made at 5000.
                    val position = activity.liteMediaEditor.dataModel?.coverInfo?.timeStamp ?: t.start
                    val longPosition = position.coerceIn(0L, activity.editorPageViewModel.durationMs)
                    // 封面时间不在裁剪段内时重新生成封面
                    if (t.start > longPosition || t.end < longPosition) {
                        val coverParam = CoverInfo(t.start, type = 0)
                        activity.liteMediaEditor.setCoverInfo(coverParam)

                        // Thumbnail generation runs on the IO pool. If no path comes back, the
                        // cover info keeps the type-0 entry without a path, and no result is sent.
                        launch(ThreadPools.io()) {
                            val coverPath = CoverFrameUtils.generateCoverThumbnail(
                                editor = activity.liteMediaEditor,
                                timeMs = t.start.toInt(),
                                traceId = activity.editorPageViewModel.traceParams.traceId,
                                maxWidth = activity.editorPageViewModel.mediaSize?.width
                                    ?: ViewUtils.getScreenWidth(activity),
                                quality = -1
                            )
                            if (coverPath != null) {
                                activity.liteMediaEditor.setCoverInfo(coverParam.copy(path = coverPath))
                                activity.mPanelViewModel.textMessage.postValue(coverPath)
                                activity.mCoverChooseComponent.sendResult(
                                    CoverChooseResult(t.start.toInt(), 0f, coverChooseMode = 0)
                                )
                            }
                        }
                    }

                    // Runs without waiting for the cover coroutine, so the chooser's range updates
                    // before any new cover arrives.
                    activity.mCoverChooseComponent.updateProgress(
                        t.start.toInt(),
                        t.end.toInt()
                    )
                }
            } else {
                // A null range means playback resumes over the current range.
                if (isVideoTrimSeeking) {
                    activity.liteMediaEditor.resetPreview()
                    activity.liteMediaEditor.play()
                    isVideoTrimSeeking = false
                } else {
                    activity.liteMediaEditor.play()
                }
            }
            // Every clip range event, null or not, marks playback as active and stops the poller.
            isVideoTrimPlaying = true
            activity.removeCallbacks(progressPoller)
        })

        // 拖动进度时 seek 播放器
        videoTrimViewModel.viewModel.selectionModeEvent.observe(activity, ActivityObserver(activity) { t: ClipEventRecord ->
            when (t.eventAction) {

                // Polling stops for the drag, and a paused player is kept paused.
                ClipEventAction.BEGIN -> {
                    if (!isVideoTrimPlaying) {
                        activity.liteMediaEditor.pause()
                    }
                    activity.removeCallbacks(progressPoller)
                }

                ClipEventAction.ON_GOING -> {
                    activity.liteMediaEditor.seekTo(t.timestamp, SeekMode.ON_GOING)
                }

                // The final seek restarts play and polling through onSeekFinishCallback.
                ClipEventAction.FINISH -> {
                    // A timestamp at or past the end is moved back 150 before the final seek.
                    val seekTime = if (t.timestamp >= activity.liteMediaEditor.duration) {
                        // 到达末尾时回退 150ms 再 seek
                        t.timestamp - 150
                    } else {
                        t.timestamp
                    }
                    activity.liteMediaEditor.seekTo(seekTime, SeekMode.LAST_SEEK) {
                        onSeekFinishCallback()
                    }
                }

                else -> {}
            }
        })

        // 裁剪区间选择
        videoTrimViewModel.viewModel.trimProgressEvent.observe(activity, ActivityObserver(activity) { t: SelectionState ->
            activity.removeCallbacks(progressPoller)
            // The poller is removed for every action, so dragging a trim handle never fights the
            // position updates.
            when (t.eventAction) {
                ClipEventAction.ON_GOING -> {
                    activity.liteMediaEditor.seekTo(t.timestamp, SeekMode.ON_GOING)
                }

                ClipEventAction.FINISH -> {
                    when (t.mode) {
                        SelectionMode.CLIP_START -> {
                            clipStart = t.timestamp
                        }

                        SelectionMode.CLIP_END -> {
                            clipEnd = t.timestamp
                        }

                        // The whole window moves and keeps its length. For example, 2000 to 8000
                        // dragged to 5000 becomes 5000 to 11000.
                        SelectionMode.CLIP_START_END -> {
                            val duration = clipEnd - clipStart
                            clipStart = t.timestamp
                            clipEnd = clipStart + duration
                        }

                        else -> {}
                    }
                    // The player seeks to the clip start, then the preview is limited to the new
                    // range.
                    activity.liteMediaEditor.seekTo(clipStart, SeekMode.LAST_SEEK) {
                        onSeekFinishCallback()
                    }
                    activity.liteMediaEditor.setPreviewRange(clipStart.toInt(), clipEnd.toInt())
                }

                else -> {}
            }

            // Marks that the next null clip range must reset the preview.
            isVideoTrimSeeking = true
        })
    }

    /**
     * In milliseconds. They are set by configureTrim, clip range events and trim FINISH events,
     * and the CLIP_START_END case reads them to keep the window's length.
     */
    private var clipStart = 0L
    private var clipEnd = 0L

    companion object
}
