/*
 * Sets one BuzzMusic on the editor model of every effect item that has a state id and a model
 * stored in the EditorStateStore, then writes each changed model back to the store. Items that
 * lack either are skipped without error, and an empty list changes nothing.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.buzz.BuzzMusic

object ApplyMusicToModels {
    suspend fun applyMusic(list: List<EffectMediaItem>, buzzMusic: BuzzMusic) {
        for (effectMediaItem in list) {
            val veStateId: Long? = effectMediaItem.veStateId
            if (veStateId != null) {
                val longValue = veStateId.toLong()
                val editorStateStore = ClassRegistry.require(EditorStateStore::class.java, 453, 2)
                val model: EditorDataModel? = editorStateStore.getModel(longValue)
                if (model != null) {
                    model.setMusic(buzzMusic)
                    // updateModel runs after setMusic, so the store is handed the model with the
                    // music already set.
                    editorStateStore.updateModel(longValue, model)
                }
            }
        }
    }
}
