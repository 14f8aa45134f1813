/*
 * Singleton function object that maps a media item to its file path.
 */
package com.bytedance.i18n.ugc.postedit.postedit.ui

import com.ss.android.article.ugc.upload.service.MediaItem

object MediaItemFilePath : (MediaItem) -> String {
    override fun invoke(mediaItem: MediaItem): String = mediaItem.filePath
}
