/*
 * Fulfils the store contract while persisting nothing: inserts report id -2, reads return null and
 * updates do nothing.
 */
package com.bytedance.i18n.ugc.vestatestore

import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel

/**
 * Store that keeps nothing.
 */
class EmptyEditorStore : EditorStateStore {
  override suspend fun insertModel(model: EditorDataModel): Long {
    // -2 differs from the -1 that EditorStoreImpl returns when its DAO gives no id.
    return -2
  }

  override suspend fun getModel(entryId: Long): EditorDataModel? {
    return null
  }

  override suspend fun updateModel(entryId: Long, model: EditorDataModel) {
  }

}
