/*
 * Sends every media item of the effect list through MediaItemTraceMapper.mapItems with the trace
 * id. It then returns copies of the effect items, each holding the mapped media item from the same
 * position.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.publish.util.media.trace.MediaItemTraceMapper
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import kotlin.jvm.internal.Ref

object CreatePublishParamList {
    suspend fun create(objectRef: Ref.ObjectRef<List<EffectMediaItem>>, objectRef2: Ref.ObjectRef<UgcTraceParams>): List<EffectMediaItem> {
        val iterable: List<EffectMediaItem> = objectRef.element
        // The media items are collected in list order, so the mapper's output can be matched back
        // by index.
        val arrayList = ArrayList<MediaItem>(iterable.size)
        for (mediaItem in iterable) {
            arrayList.add(mediaItem.mediaItem)
        }
        val iterable2: List<MediaItem> = MediaItemTraceMapper.mapItems(arrayList, objectRef2.element.traceId)
        val elements: List<EffectMediaItem> = objectRef.element
        val arrayList2 = ArrayList<EffectMediaItem>(elements.size)
        var i = 0
        for (obj in elements) {
            val i2 = i + 1
            // Pairing is by position: with three items, item 0 gets mapped[0], item 1 gets
            // mapped[1] and item 2 gets mapped[2]; a mapped list shorter than the input throws
            // IndexOutOfBoundsException.
            arrayList2.add(obj.copy(iterable2[i]))
            i = i2
        }
        return arrayList2
    }
}
