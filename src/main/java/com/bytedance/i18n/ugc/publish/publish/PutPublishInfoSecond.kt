/*
 * Same merge as putPublishInfoFirst: publishInfo pairs go into this object, the flag is set only
 * for local videos, and null adds nothing.
 */
package com.bytedance.i18n.ugc.publish.publish

import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.utils.FileUtils
import org.json.JSONObject

suspend fun JSONObject.putPublishInfoSecond(videoItem: MediaItem) {
    FileUtils.publishInfo(videoItem.path, videoItem.isVideo() && videoItem.isLocal)?.forEach {
        apply { put(it.first, it.second) }
    }
}
