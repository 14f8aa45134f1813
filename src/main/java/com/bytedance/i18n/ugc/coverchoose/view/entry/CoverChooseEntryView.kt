package com.bytedance.i18n.ugc.coverchoose.view.entry

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import world.social.group.video.share.R

/** The editor panel's entry to the cover chooser: the chosen cover's thumbnail and its name. */
class CoverChooseEntryView(context: Context) : ConstraintLayout(context) {
    init {
        View.inflate(context, R.layout.ugc_cover_choose_entrance, this)
    }

    /** A path that is null or no image leaves the placeholder. */
    fun setThumbnailPath(path: String?) {
        val bitmap = path?.let { BitmapFactory.decodeFile(it) } ?: return
        findViewById<ImageView>(R.id.cover_entrance_thumb).setImageBitmap(bitmap)
    }
}
