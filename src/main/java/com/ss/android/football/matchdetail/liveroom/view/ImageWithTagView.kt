/*
 * Shows one image of a live-room post in an inflated layout, with an optional text tag over it.
 * bindImage sets the tag for long images, sizes iv_cover and loads it through Fresco with a
 * placeholder. A GIF mime type then overrides the tag.
 */
package com.ss.android.football.matchdetail.liveroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.facebook.drawee.generic.RoundingParams
import com.ss.android.buzz.BzImage
import com.ss.android.dynamic.chatroom.util.fitImageWithin
import kotlinx.android.synthetic.main.football_image_item_with_tag_view.view.*
import world.social.group.video.share.R

class ImageWithTagView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i) {

    companion object {}

    init {
        inflate(context, R.layout.football_image_item_with_tag_view, this)
    }

    /**
     * Views can be reused, so every call sets the tag's visibility explicitly in the long or
     * not-long branch. The later GIF step can only turn the tag on, never off.
     */
    fun bindImage(image: BzImage, maxHeight: Int, isLongImage: Boolean, isLast: Boolean) {
        if (isLongImage) {
            tv_lang_img_tag.text = context.getString(R.string.oz)
            tv_lang_img_tag.visibility = View.VISIBLE
        } else {
            tv_lang_img_tag.visibility = View.GONE
        }
        fitImageWithin(image.width, image.height, maxHeight, view = iv_cover)
        iv_cover.loadImage(image.url, trace = FrescoTrace.create("football", "live")) {
            setPlaceholderImage(R.drawable.pz)
            // Only the last image gets rounded bottom corners
            if (isLast) {
                setRoundingParams(RoundingParams().setCornersRadii(0f, 0f, 8.dpToPx(), 8.dpToPx()))
            }
        }
        val mimeType = image.mimeType
        // This runs after the long-image branch. A GIF therefore shows the tag with "GIF" text
        // even when isLongImage is false, and that text replaces the long-image text when both
        // apply.
        if (mimeType != null && mimeType == "image/gif") {
            tv_lang_img_tag.text = "GIF"
            tv_lang_img_tag.visibility = View.VISIBLE
        }
    }
}
