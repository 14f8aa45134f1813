/*
 * Returns null when the video item already has nonzero width and height; otherwise returns
 * QuickSendUtils.loadVideoMeta for its file path.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import com.ss.android.article.ugc.upload.service.MediaItem

class AddNewEditedVideoCheck(private val videoItem: MediaItem) {

    fun check(): Any? {
        return if (videoItem.mWidth != 0 && videoItem.mHeight != 0) {
            null
        } else {
            QuickSendUtils.loadVideoMeta(videoItem.filePath)
        }
    }
}
