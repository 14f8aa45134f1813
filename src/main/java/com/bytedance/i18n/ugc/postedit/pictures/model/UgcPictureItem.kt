package com.bytedance.i18n.ugc.postedit.pictures.model

import com.ss.android.article.ugc.upload.service.MediaItem

/**
 * One picture on the edit page: the picked item, the path of its edited copy once there is one,
 * and the text put on it.
 */
data class UgcPictureItem(
    val mediaItem: MediaItem,
    var editedPath: String? = null,
    var poemResult: PoemEditResult? = null
)
