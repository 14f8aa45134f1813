/*
 * Maps media items to editor models from the registered EditorStateStore, skipping items with no
 * veStateId and any null models.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem

suspend fun List<EffectMediaItem>.loadEditorModels() =
    mapNotNull { effectMediaItem ->
        effectMediaItem.veStateId?.let {
            ClassRegistry.getInstance(EditorStateStore::class.java, 453, 2).getModel(it)
        }
    }
