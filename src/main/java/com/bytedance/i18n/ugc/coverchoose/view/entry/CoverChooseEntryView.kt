package com.bytedance.i18n.ugc.coverchoose.view.entry

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

/** The cover icon of an editor's panel: the chosen cover's picture, once there is one. */
class CoverChooseEntryView(context: Context) : ImageView(context) {
    fun setThumbnailPath(path: String?) {
        setImageBitmap(path?.let { BitmapFactory.decodeFile(it) })
    }
}
