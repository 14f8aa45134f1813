package com.bytedance.i18n.ugc.velite_effect.video.editor

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel

/**
 * The velite effect video editor page's state, shared through the activity: whether the editor
 * shows its first frame, and the video's length.
 */
class EditorPageViewModel : ViewModel() {
    var isEditorReady = false

    /** The video's length in ms, as its model gives it. */
    var durationMs = 0L
        private set

    fun prepareEditorData(model: EditorDataModel) {
        durationMs = model.mediaMeta.getMediaDurationMS()
    }

    /**
     * Whether the panel's icons (all but back) may open their panels over the preview, the
     * sticker recommendations' among them: once the editor shows its first frame.
     */
    fun canShowStickerRecommend(): Boolean = isEditorReady
}
