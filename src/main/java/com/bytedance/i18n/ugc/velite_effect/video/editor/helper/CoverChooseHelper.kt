/*
 * Connects a cover-choosing component to the editor activity. The component sends three kinds of
 * message. Bitmap messages start a session. Status messages seek the editor and capture frames
 * while the user slides. A result message ends the session and stores the chosen cover. The
 * editor's playback position is saved when a session starts and restored when it ends. The frame
 * most recently captured in that session is reused as the cover thumbnail when possible.
 * Separately, loadCoverFrame builds a thumbnail for an existing or default cover, and
 * setupCoverChoose binds the component to a frame extractor and to the cover, trim and size data
 * of the edited media.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import android.graphics.Bitmap
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.SeekMode
import com.bytedance.i18n.mediaedit.editor.model.CoverInfo
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponent
import com.bytedance.i18n.ugc.coverchoose.CoverChooseComponentFactory
import com.bytedance.i18n.ugc.coverchoose.CoverChooseOperateState
import com.bytedance.i18n.ugc.coverchoose.CoverChooseParams
import com.bytedance.i18n.ugc.coverchoose.CoverChooseResult
import com.bytedance.i18n.ugc.coverchoose.CoverChooserPageTypeOrigin
import com.bytedance.i18n.ugc.coverchoose.provider.FrameExtractor
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.CoverFrameUtils
import com.ss.android.article.ugc.util.saveBitmapToTraceDir
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.utils.ViewUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.nio.ByteBuffer

class CoverChooseHelper(private val activity: EditorActivity) {
    /**
     * The component comes from the class registry and is built around this activity, so its
     * messages and lifecycle are tied to the same activity.
     */
    val component: CoverChooseComponent = ClassRegistry.require(CoverChooseComponentFactory::class.java, 451, 2).createComponent(activity)
    /**
     * True from the first bitmap message until a result message arrives; no other code in this
     * class reads it.
     */
    var coverChoosing = false
    /**
     * Playback position saved when a session starts, so the editor can seek back to it once the
     * user finishes.
     */
    private var seekPosition = 0L
    /**
     * Frame captured after the last completed seek; it is cleared while a slide is in progress, so
     * a result never saves a frame that no longer matches the slider.
     */
    private var currentBitmap: Bitmap? = null
    private var lastBitmap: Bitmap? = null

    fun observeCoverChoose() {
        val editor = activity.liteMediaEditor
        val pageViewModel = activity.editorPageViewModel
        val panelViewModel = activity.mPanelViewModel
        val traceId = pageViewModel.traceParams.traceId
        // Each bitmap message marks a session as active and overwrites the saved position with the
        // current one.
        component.messages.bitmapMessage.observe(activity, ActivityObserver(activity) {
            coverChoosing = true
            seekPosition = editor.currentPosition
        })

        component.messages.resultMessage.observe(activity, ActivityObserver(activity) {
            coverChoosing = false
            editor.pause()
            // Pausing both before and after the seek keeps playback stopped at the restored
            // position once the seek completes.
            editor.seekTo(seekPosition, SeekMode.LAST_SEEK, onDone = {
                editor.pause()
            })
            activity.findViewById<View>(R.id.cover_choose_preview_fiv).setViewVisible(false)
            it?.let {
                val time = it.coverTimeStamp
                var thumbPath: String? = null
                val localPath = it.localCoverFilePath
                // Mode 1 is a video frame and mode 2 is an album image. Any other mode hides the
                // preview and restores the position but stores no cover.
                when (it.coverChooseMode) {
                    // cover picked from a video frame
                    1 -> {
                        // Runs on the work dispatcher because saving a bitmap or generating a
                        // thumbnail touches files and the decoder. The result therefore reaches
                        // the panel through postValue.
                        activity.launch(ThreadPools.workDispatcher()) {
                            currentBitmap?.let {
                                thumbPath = it.saveBitmapToTraceDir(pageViewModel.traceParams.traceId)?.absolutePath
                            }
                            // If no frame was captured or saving it failed, a thumbnail is
                            // generated at the chosen timestamp at screen width.
                            if (thumbPath == null) {
                                thumbPath = CoverFrameUtils.generateCoverThumbnail(editor, time, traceId, ViewUtils.getScreenWidth(activity), -1)
                            }
                            panelViewModel.textMessage.postValue(thumbPath)
                            editor.setCoverInfo(CoverInfo(time.toLong(), type = 1, path = thumbPath))
                            // Here `it` is the result again, because the bitmap's let block above
                            // has already closed; the component receives the same path that was
                            // stored in the editor.
                            component.sendResult(CoverChooseResult(time, it.percent, thumbPath, it.coverChooseMode))
                        }
                    }
                    // cover picked from the album
                    2 -> {
                        // Album covers have no timestamp, so -1 is stored, and the album file
                        // serves as both the album path and the display path.
                        editor.setCoverInfo(CoverInfo(-1, albumPath = localPath, type = 2, path = localPath))
                        // This branch runs on the observer's thread, so setValue is used rather
                        // than postValue.
                        panelViewModel.textMessage.setValue(localPath)
                    }
                }
            }
        })
        // A status message may carry a slider operation, a preview image URI, or both; each is
        // handled on its own.
        component.messages.statusMessage.observe(activity, ActivityObserver(activity) {
            it.operate?.let {
                activity.findViewById<View>(R.id.cover_choose_preview_fiv).setViewVisible(false)
                editor.pause()
                when (it.operateState) {
                    CoverChooseOperateState.SLIDE_ON_GOING -> {
                        // While sliding, the editor only seeks and no frame is captured. The
                        // previous frame is kept in lastBitmap, and currentBitmap is cleared.
                        editor.seekTo(it.code.toLong(), SeekMode.ON_GOING)
                        lastBitmap = currentBitmap
                        currentBitmap = null
                    }
                    else -> {
                        // A final position at or past the end is pulled back by 150; for example,
                        // a code of 10000 with a duration of 10000 seeks to 9850.
                        editor.seekTo((if (it.code >= editor.duration) it.code - 150 else it.code).toLong(), SeekMode.LAST_SEEK, onDone = {
                            editor.captureFrame(0)?.let {
                                currentBitmap = it
                                activity.launch(ThreadPools.mainDispatcher()) {
                                    component.setCoverBitmap(it)
                                }
                            }
                        })
                    }
                }
            }
            it.message?.let {
                editor.pause()
                // The preview view is shown before the URI is parsed, so it stays visible even
                // when parsing returns null.
                activity.findViewById<View>(R.id.cover_choose_preview_fiv).setViewVisible(true)

                StringUtils2.parseUri(it)?.let {
                    activity.findViewById<FrescoImageView>(R.id.cover_choose_preview_fiv).loadImage(it)
                }
            }
        })
    }

    /**
     * Returns the launched Job. It throws if the editor has no data model yet.
     */
    fun loadCoverFrame() = activity.launch(ThreadPools.ioDispatcher()) {
        val model = activity.liteMediaEditor.dataModel ?: throw IllegalStateException("editor data model should not be null")
        // An existing cover path is reused as is, and no thumbnail is generated.
        model.coverInfo?.path?.let {
            activity.mPanelViewModel.textMessage.postValue(it)
            return@launch
        }
        // The timestamp falls back from the stored cover to the start of the first trim range,
        // then to 0.
        val time = model.coverInfo?.timeStamp ?: model.mediaMeta.getTrimInfoList().firstOrNull()?.start ?: 0L
        val thumbPath = CoverFrameUtils.generateCoverThumbnail(activity.liteMediaEditor,
                time.toInt(),
                activity.editorPageViewModel.traceParams.traceId,
                activity.editorPageViewModel.mediaSize?.width ?: ViewUtils.getScreenWidth(activity),
                -1)
        // If thumbnail generation returns null, neither the editor nor the panel is updated.
        thumbPath?.let {
            activity.liteMediaEditor.setCoverInfo(CoverInfo(time, path = it))
            activity.mPanelViewModel.textMessage.postValue(it)
        }
    }
    suspend fun setupCoverChoose(model: EditorDataModel) {
        val callback = object : FrameExtractor {
            private var extractJob: Job? = null

            override fun extractFrames(
                frameWidth: Int,
                frameHeight: Int,
                timestampsNeedCover: IntArray,
                precise: Boolean,
                onFrameBitmapReady: (Bitmap?) -> Unit
            ) {
                // The job is kept so that cancel() can stop it.
                extractJob = activity.launch(ThreadPools.workDispatcher()) {
                    activity.liteMediaEditor.extract(timestampsNeedCover, frameWidth, frameHeight,useHw = false, callback = { data: ByteBuffer?, frameId: Int, width: Int, height: Int ->
                        if (data != null && isActive) {
                            runCatching {
                                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                                bitmap.copyPixelsFromBuffer(data)
                                onFrameBitmapReady(bitmap)
                            }
                        }
                    })
                }
            }

            override fun cancel() {
                extractJob?.cancel()
            }
        }
        val param = CoverChooseParams(
            traceParams = activity.editorPageViewModel.traceParams,
            chooseChooserPageTypeOrigin = if (UgcSettings.enableAlbumCover()) {
                CoverChooserPageTypeOrigin.VIDEO_FRAME_AND_ALBUM
            } else {
                CoverChooserPageTypeOrigin.VIDEO_FRAME_ONLY
            },
            coverChooseMode = model.coverInfo?.type ?: 0,
            timeStamp = model.coverInfo?.timeStamp ?: model.mediaMeta.getTrimInfoList().firstOrNull()?.start ?: 0L,
            thumbnailPath = model.coverInfo?.path,
            filePath = model.coverInfo?.albumPath,
            timeIn = model.mediaMeta.getTrimInfoList().firstOrNull()?.start?.toInt() ?: 0,
            timeOut = (model.mediaMeta.getTrimInfoList().firstOrNull()?.end
                ?: model.mediaMeta.getMediaDurationMS()).toInt(),
            videoWidth = activity.editorPageViewModel.mediaSize?.width ?: 0,
            videoHeight = activity.editorPageViewModel.mediaSize?.height ?: 0
        )
        component.bind(param, callback)
    }

    companion object
}
