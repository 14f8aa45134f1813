package com.bytedance.i18n.mediaedit.editor.model

object MediaSizeFactory {
    fun create(width: Int, height: Int) = MediaSize(width, height)
}
