package com.bytedance.i18n.ugc.utils

import com.bytedance.i18n.mediaedit.editor.model.MediaMetaModel
import com.bytedance.i18n.mediaedit.editor.model.SingleImageModel
import com.bytedance.i18n.mediaedit.editor.model.SingleVideoModel
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem

/**
 * The chosen media as editor states, in the order they were picked: a video with its duration,
 * anything else as a picture.
 */
fun MediaChooserResult.toMediaStates(): List<MediaMetaModel> = items.map {
    if (it is MediaChooserVideoResultItem) SingleVideoModel(it.filePath, it.duration) else SingleImageModel(it.filePath)
}
