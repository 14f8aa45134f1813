/*
 * Maps a media id to the MD5 of its stored editor model, and returns null when the id is null or
 * the store has no model for it.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat

import com.bd.i18n.lib.slowboat.cache.VeStateProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.getMD5
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore

@ServiceBinding(service = VeStateProvider::class)
class MediaPathResolver : VeStateProvider {
    override suspend fun getMediaPath(mediaId: Long?): String? {
        mediaId ?: return null
        return ClassRegistry.require(EditorStateStore::class.java, 453, 2)
            .getModel(mediaId)?.getMD5()
    }
}
