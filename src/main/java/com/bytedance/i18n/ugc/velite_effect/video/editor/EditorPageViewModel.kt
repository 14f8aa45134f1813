package com.bytedance.i18n.ugc.velite_effect.video.editor

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.MediaSize
import com.bytedance.i18n.mediaedit.media.VideoInfoProvider
import com.bytedance.i18n.ugc.common_model.message.MessageChannel
import com.bytedance.i18n.ugc.velite.video.editor.VELiteVideoEditServiceInputParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVEEffect

/**
 * The velite effect video editor page's state, shared through the activity: what it opened on,
 * whether the editor shows its first frame, and the video's length and size.
 */
class EditorPageViewModel : ViewModel() {
    var isEditorReady = false

    /** Sent once the editor shows its first frame. */
    val editorReadyEvent = MessageChannel<Boolean>()

    lateinit var editParams: VELiteVideoEditServiceInputParams
        private set

    /** The name of the strategy that takes the edit's result. */
    var strategy: String? = null
        private set

    lateinit var traceParams: UgcTraceParams
        private set

    /** The video's length in ms, as its model gives it. */
    var durationMs = 0L
        private set

    /**
     * The edit's state: the editor model's id in the store, the workspace (the post's trace), the
     * effects it came with and whether it came from the camera.
     */
    val editState by lazy { EditState(editParams.stateId, editParams.traceId) }

    /** The video's size; null when it can't be read. */
    var mediaSize: MediaSize? = null
        private set

    fun setInputParams(params: VELiteVideoEditServiceInputParams) {
        editParams = params
    }

    fun setStrategy(name: String) {
        strategy = name
    }

    fun setTraceParams(params: UgcTraceParams) {
        traceParams = params
    }

    fun prepareEditorData(model: EditorDataModel) {
        durationMs = model.mediaMeta.getMediaDurationMS()
        mediaSize = model.mediaMeta.filePaths.firstOrNull()
            ?.let { ClassRegistry.require(VideoInfoProvider::class.java, 433, 1).getVideoInfo(it) }
            ?.let { MediaSize(it.width, it.height) }
    }

    /**
     * Whether the panel's icons (all but back) may open their panels over the preview, the
     * sticker recommendations' among them: once the editor shows its first frame.
     */
    fun canShowStickerRecommend(): Boolean = isEditorReady

    class EditState(
        val veStateId: Long,
        val workspaceId: String,
        val veEffects: List<UgcVEEffect> = emptyList(),
        val fromCamera: Boolean = false
    )
}
