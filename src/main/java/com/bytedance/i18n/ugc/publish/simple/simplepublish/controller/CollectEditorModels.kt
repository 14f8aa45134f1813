/*
 * Looks up each effect item's state id in the EditorStateStore and returns the models it finds, in
 * input order. Items with no id or no stored model are dropped, so the result can be shorter than
 * the input, and an empty input gives an empty list.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem

object CollectEditorModels {
    suspend fun collect(list: List<EffectMediaItem>): List<EditorDataModel> {
        val collection = ArrayList<EditorDataModel>()
        for (effectMediaItem in list) {
            val editorDataModel: EditorDataModel?
            val veStateId: Long? = effectMediaItem.veStateId
            if (veStateId != null) {
                // The store is fetched from ClassRegistry again for every item that has an id.
                editorDataModel = ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(veStateId.toLong())
            } else {
                editorDataModel = null
            }
            if (editorDataModel != null) {
                collection.add(editorDataModel)
            }
        }
        return collection
    }
}
