/*
 * Judges only the first effect item. Without a state id, the result is whether its media file is
 * valid. With one, the result is whether the EditorStateStore still holds a model for that id.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.utils.FileUtils
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import kotlin.jvm.internal.Ref

object IsPublishIntercepted {
    suspend fun check(objectRef: Ref.ObjectRef<List<EffectMediaItem>>): Boolean {
        // first() throws on an empty list.
        val videoItem: EffectMediaItem = objectRef.element.first()
        val veStateId: Long? = videoItem.veStateId
        if (veStateId == null) {
            return FileUtils.isFileValid(videoItem.mediaItem.path)
        }
        if (ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(veStateId.toLong()) != null) {
            return true
        }
        return false
    }
}
