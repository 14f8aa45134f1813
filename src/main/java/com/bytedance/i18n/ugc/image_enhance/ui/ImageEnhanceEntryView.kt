/*
 * A horizontally centred vertical entry button inflated from its layout; setEntryIconActive swaps
 * the entry icon between an active and an inactive drawable.
 */
package com.bytedance.i18n.ugc.image_enhance.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import world.social.group.video.share.R

class ImageEnhanceEntryView(context: Context) : LinearLayout(context) {

    init {
        // A centred column.
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.ugc_edit_image_enhance_entry_view, this)
    }

    fun setEntryIconActive(active: Boolean) {
        // The inflated layout must contain entry_icon, or this call throws on a null view.
        findViewById<SimpleImageView>(R.id.entry_icon).setImageResource(if (active) R.drawable.b3h else R.drawable.b3g)
    }
}
