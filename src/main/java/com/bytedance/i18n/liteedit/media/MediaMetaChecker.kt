package com.bytedance.i18n.liteedit.media

import com.bytedance.i18n.mediaedit.editor.model.MediaMetaModel
import java.io.File

/**
 * Whether the media of an edit can still be compiled: it names files, and each is on disk.
 */
object MediaMetaChecker {
    fun isValid(meta: MediaMetaModel?): Boolean {
        val paths = meta?.filePaths ?: return false
        return paths.isNotEmpty() && paths.all { File(it).exists() }
    }
}
