package com.bytedance.i18n.ugc.image_enhance.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import world.social.group.video.share.R

class ImageEnhanceEntryView(context: Context) : LinearLayout(context) {

    init {
        // 1 is Gravity.CENTER_HORIZONTAL and 1 is LinearLayout.VERTICAL, giving a centred column.
        gravity = 1
        orientation = 1
        View.inflate(context, R.layout.ugc_edit_image_enhance_entry_view, this)
    }

    fun setEntryIconActive(active: Boolean) {
        findViewById<SimpleImageView>(R.id.entry_icon).setImageResource(if (active) R.drawable.b3h else R.drawable.b3g)
    }
}
