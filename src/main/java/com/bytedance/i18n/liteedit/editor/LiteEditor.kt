package com.bytedance.i18n.liteedit.editor

import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel

/**
 * The lite editor's engine for one edit: it takes the edit's model and writes the edited video.
 */
interface LiteEditor {
    fun setModel(model: EditorDataModel)

    /** Writes the edited video to outputPath and returns the path written. */
    suspend fun compile(outputPath: String, progressUpdater: ((Float) -> Unit)? = null): String

    fun release()
}
