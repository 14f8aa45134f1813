/*
 * Writes the media info pairs from FileUtils.getMediaInfo for the referenced item's path into the
 * given JSONObject, key by key, and adds nothing when that call returns null.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.utils.FileUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object AddVideoInfoSecond {
    suspend fun putMediaInfo(jSONObject: JSONObject, objectRef: Ref.ObjectRef<MediaItem>) {
        // The second argument is true only when the item reports both isImage and isVideo.
        val pairs: List<Pair<String, Any>>? = FileUtils.getMediaInfo(objectRef.element.path, objectRef.element.isImage && objectRef.element.isVideo)
        if (pairs != null) {
            for (pair in pairs) {
                jSONObject.put(pair.first, pair.second)
            }
        }
    }
}
