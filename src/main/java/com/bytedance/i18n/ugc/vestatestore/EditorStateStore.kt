package com.bytedance.i18n.ugc.vestatestore

import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel

/**
 * Keeps the editor's state of each post being edited, under the id that insertModel gives.
 */
interface EditorStateStore {
    suspend fun insertModel(model: EditorDataModel): Long

    suspend fun getModel(entryId: Long): EditorDataModel?

    suspend fun updateModel(entryId: Long, model: EditorDataModel)
}
