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
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.CoverExtractor
import com.bytedance.i18n.ugc.video_trim.VideoTrimProviderFactory
import com.bytedance.i18n.ugc.video_trim.thumbnail.ThumbnailLoader
import com.bytedance.i18n.ugc.video_trim.model.ClipEvent
import com.bytedance.i18n.ugc.video_trim.model.ClipEventAction
import com.bytedance.i18n.ugc.video_trim.model.ClipRange
import com.bytedance.i18n.ugc.video_trim.model.SelectionEvent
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
    val videoTrimViewModel = ClassRegistry.require(VideoTrimProviderFactory::class.java, 449, 2)
        .createPresenter(activity)

    private var isVideoTrimSeeking = false
    private var isVideoTrimPlaying: Boolean = true

    /**
     * Playback resumes only if the trim view was playing; the poller starts 140 later.
     */
    private val onSeekFinishCallback: () -> Unit = {
        activity.launch(ThreadPools.main()) {
            if (isVideoTrimPlaying) {
                activity.liteMediaEditor.play()
                activity.postTaskDelayed(progressPoller, 140)
            }
        }
    }

    /**
     * video trim 视图进度轮询
     */
    private val progressPoller = object : Runnable {

        override fun run() {
            val time = activity.liteMediaEditor.currentPosition()
            videoTrimViewModel.updateProgress(time)
            // The poller reposts itself every 100 until it is removed, so every stop path must
            // call removeTask.
            activity.postTaskDelayed(this, 100)
        }
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Without this removal the self-posting poller would keep rescheduling.
        activity.removeTask(progressPoller)
    }

    fun configureTrim(model: EditorDataModel) {
        val uiVideoMaxLengthCfg =
            UgcSettingsReader.instance.maxVideoLength * 1_000
        // A video counts as long only when it has no stored trim info, so an existing trim is
        // never overridden by the length cap.
        val isLongVideo =
            model.videoInfo.trimInfos.firstOrNull() == null && activity.editorPageViewModel.videoDuration() > uiVideoMaxLengthCfg
        val clipEndTime = if (isLongVideo) {
            uiVideoMaxLengthCfg.toLong()
        } else {
            model.videoInfo.trimInfos.firstOrNull()?.end
        }
        // With maxVideoLength 60 the cap is 60_000; a 90_000 videoDuration with no trim info clips
        // to 0..60_000. Otherwise the stored trim end is used, then the full duration(false).
        clipEnd = clipEndTime ?: model.videoInfo.duration(false)
        videoTrimViewModel.initialize(
            VideoTrimParams(
                model.videoInfo.path,
                activity.editorPageViewModel.videoSize()?.width ?: 0,
                activity.editorPageViewModel.videoSize()?.height ?: 0,
                activity.editorPageViewModel.videoDuration(),
                if (isLongVideo) 0L else model.videoInfo.trimInfos.firstOrNull()?.start,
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
                    activity.launch(ThreadPools.io()) {
                        ClassRegistry.require(VideoInfoProvider::class.java, 433, 1)
                            .getFrameBitmap(model.videoInfo.path, relativeTime, frameWidth, frameHeight, false) {
                                onFrameBitmapReady(it)
                            }
                    }
                }

                override fun cancel() {}
            }
        )
    }

    fun bindVideoTrimData() {
        // 开始轮询进度并允许交互
        videoTrimViewModel.events().viewReady().observe(activity, ActivityObserver(activity) { _: Unit ->
            activity.postTask(progressPoller)
            videoTrimViewModel.setInteractive(true)
        })

        // 播放/暂停状态切换
        videoTrimViewModel.events().playState().observe(activity, ActivityObserver(activity) { isPlaying: Boolean ->
            if (isPlaying) {
                activity.liteMediaEditor.play()
                isVideoTrimPlaying = true
                videoTrimViewModel.setInteractive(true)
                activity.postTask(progressPoller)
            } else {
                activity.liteMediaEditor.pause()
                isVideoTrimPlaying = false
                videoTrimViewModel.setInteractive(false)
                activity.removeTask(progressPoller)
            }
        })

        // 裁剪段改变刷新播放器起始位置
        videoTrimViewModel.events().clipRange().observe(activity, ActivityObserver(activity) { t: ClipRange? ->
            if (t != null) {
                activity.launch(ThreadPools.main()) {
                    activity.liteMediaEditor.setPlayRange(t.start.toInt(), t.end.toInt())
                    activity.liteMediaEditor.play()
                    clipStart = t.start
                    clipEnd = t.end
                    isVideoTrimSeeking = false

                    // For coverType 2 the launch returns early, so neither the cover check nor
                    // updateRange on the cover chooser runs.
                    if (activity.liteMediaEditor.currentDataModel()?.coverInfo?.coverType == 2) {
                        return@launch
                    }
                    val position = activity.liteMediaEditor.currentDataModel()?.coverInfo?.time ?: t.start
                    // The stored cover time, or t.start when there is none, is clamped to
                    // 0..videoDuration() before the range check.
                    val longPosition = position.coerceIn(0L, activity.editorPageViewModel.videoDuration())
                    // 封面时间不在裁剪段内时重新生成封面
                    if (t.start > longPosition || t.end < longPosition) {
                        // Cover info is set at once without a path; the path is added only if
                        // extraction returns one, so a null result leaves a cover time with no
                        // image.
                        val coverParam = CoverInfo(t.start, coverType = 0)
                        activity.liteMediaEditor.setCoverInfo(coverParam)

                        launch(ThreadPools.io()) {
                            val coverPath = CoverExtractor.extractCover(
                                mediaEditor = activity.liteMediaEditor,
                                timeMills = t.start.toInt(),
                                type = activity.editorPageViewModel.editConfig().type,
                                maxSize = activity.editorPageViewModel.videoSize()?.width
                                    ?: ViewUtils.getScreenWidth(activity),
                                quality = -1
                            )
                            if (coverPath != null) {
                                activity.liteMediaEditor.setCoverInfo(coverParam.copy(localPath = coverPath))
                                activity.panelViewModel.coverPathEvent().send(coverPath)
                                activity.coverChooseComponent.applyResult(
                                    CoverChooseResult(t.start.toInt(), 0f, source = 0)
                                )
                            }
                        }
                    }

                    activity.coverChooseComponent.updateRange(
                        t.start.toInt(),
                        t.end.toInt()
                    )
                }
            } else {
                // After a selection, a preview range is in place, so a null range with
                // isVideoTrimSeeking set calls resetPreview before playing again.
                if (isVideoTrimSeeking) {
                    activity.liteMediaEditor.resetPreview()
                    activity.liteMediaEditor.play()
                    isVideoTrimSeeking = false
                } else {
                    activity.liteMediaEditor.play()
                }
            }
            // Every range event marks playback active and stops the poller; for a non-null range
            // this runs before the posted block does.
            isVideoTrimPlaying = true
            activity.removeTask(progressPoller)
        })

        // 拖动进度时 seek 播放器
        videoTrimViewModel.events().clipEvent().observe(activity, ActivityObserver(activity) { t: ClipEvent ->
            when (t.eventAction) {

                ClipEventAction.BEGIN -> {
                    if (!isVideoTrimPlaying) {
                        activity.liteMediaEditor.play()
                    }
                    // The poller stops during a drag so progress updates do not compete with the
                    // seeks.
                    activity.removeTask(progressPoller)
                }

                ClipEventAction.ON_GOING -> {
                    activity.liteMediaEditor.seek(t.timestamp, SeekMode.ON_GOING)
                }

                ClipEventAction.FINISH -> {
                    // A timestamp at or past endTime() is moved back 150 before the final seek.
                    val seekTime = if (t.timestamp >= activity.liteMediaEditor.endTime()) {
                        // 到达末尾时回退 150ms 再 seek
                        t.timestamp - 150
                    } else {
                        t.timestamp
                    }
                    // Playback and polling resume only from the seek-finished callback, not right
                    // after this call.
                    activity.liteMediaEditor.seek(seekTime, SeekMode.LAST_SEEK) {
                        onSeekFinishCallback()
                    }
                }

                else -> {}
            }
        })

        // 裁剪区间选择
        videoTrimViewModel.events().selectionEvent().observe(activity, ActivityObserver(activity) { t: SelectionEvent ->
            activity.removeTask(progressPoller)
            when (t.eventAction) {
                ClipEventAction.ON_GOING -> {
                    activity.liteMediaEditor.seek(t.timestamp, SeekMode.ON_GOING)
                }

                ClipEventAction.FINISH -> {
                    when (t.mode) {
                        SelectionMode.CLIP_START -> {
                            clipStart = t.timestamp
                        }

                        SelectionMode.CLIP_END -> {
                            clipEnd = t.timestamp
                        }

                        SelectionMode.CLIP_START_END -> {
                            // Moving the whole selection keeps its length: start 2_000 and end
                            // 7_000 with a new timestamp of 4_000 give 4_000..9_000.
                            val duration = clipEnd - clipStart
                            clipStart = t.timestamp
                            clipEnd = clipStart + duration
                        }

                        else -> {}
                    }
                    activity.liteMediaEditor.seek(clipStart, SeekMode.LAST_SEEK) {
                        onSeekFinishCallback()
                    }
                    activity.liteMediaEditor.setPreviewRange(clipStart.toInt(), clipEnd.toInt())
                }

                else -> {}
            }

            // Any selection event sets this flag; the next clipRange event clears it.
            isVideoTrimSeeking = true
        })
    }

    /**
     * The current trim range, first set by configureTrim and then by range and selection events;
     * selection moves depend on both values.
     */
    private var clipStart = 0L
    private var clipEnd = 0L

    companion object
}
