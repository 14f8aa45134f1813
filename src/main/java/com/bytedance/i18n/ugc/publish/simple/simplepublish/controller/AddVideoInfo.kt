/*
 * Copies each key/value pair that FileUtils.getMediaInfo returns for a media item's path into the
 * caller's JSONObject, and leaves the object unchanged when the info is null.
 */
package com.bytedance.i18n.ugc.publish.simple.simplepublish.controller

import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.utils.FileUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object AddVideoInfo {
    suspend fun putMediaInfo(jSONObject: JSONObject, objectRef: Ref.ObjectRef<MediaItem>) {
        val pairs: List<Pair<String, Any>>? = FileUtils.getMediaInfo(objectRef.element.path, objectRef.element.isImage && objectRef.element.isVideo)
        if (pairs != null) {
            for (pair in pairs) {
                // JSONObject.put replaces any value already stored under the same key.
                jSONObject.put(pair.first, pair.second)
            }
        }
    }
}
