/*
 * Builds a one-element publish list from the first effect item only. Its media path is mapped with
 * the trace id, the mapped value is uploaded together with the state id when one exists, and the
 * item is copied with a media item rebuilt from that value.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.publish.util.media.trace.MediaItemTraceMapper
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import kotlin.jvm.internal.Ref

object CreatePublishItem {
    suspend fun create(objectRef: Ref.ObjectRef<List<EffectMediaItem>>, objectRef2: Ref.ObjectRef<UgcTraceParams>): List<EffectMediaItem> {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one item.
        val effectMediaItem: EffectMediaItem = objectRef.element.first()
        val mediaItem: MediaItem = effectMediaItem.mediaItem
        val str: String = MediaItemTraceMapper.mapPath(mediaItem.path, objectRef2.element.traceId)
        val veStateId: Long? = effectMediaItem.veStateId
        if (veStateId != null) {
            PublishTraceUploader.upload(veStateId.toLong(), str)
        }
        // Any items after the first are left out of the returned list.
        return listOf(effectMediaItem.copy(mediaItem.copy(str)))
    }
}
