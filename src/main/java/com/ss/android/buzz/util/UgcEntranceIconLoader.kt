package com.ss.android.buzz.util

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.File

object UgcEntranceIconLoader {
    /**
     * Shows the post button's icon from its file in dir (named as the last part of source), or the
     * placeholder while the file is not there.
     */
    @JvmStatic
    fun load(view: ImageView, source: String, placeholderRes: Int, dir: String) {
        val file = File(dir, source.substringAfterLast('/'))
        val bitmap = if (file.isFile) BitmapFactory.decodeFile(file.absolutePath) else null
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
        } else {
            view.setImageResource(placeholderRes)
        }
    }
}
