/*
 * Binds the add entry of the selected-media banner, using the same item layout as media entries.
 * Instead of a media thumbnail it shows a fixed drawable with the cursor visible and the clear
 * button hidden. The item's data is not read.
 */
package com.bytedance.mediachooser.view.banner

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.facebook.drawee.drawable.ScalingUtils
import world.social.group.video.share.R

class SelectedBannerViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    layoutInflater.inflate(
        R.layout.mediachooser_selected_banner_list_item,
        parent,
        false
    )
) {

    @Suppress("DEPRECATION")
    fun bind(
        item: AddItem
    ) {
        val mediaThumbIv = itemView.findViewById<FrescoImageView>(R.id.media_thumb_iv)
        val mediaClearIv = itemView.findViewById<SimpleImageView>(R.id.media_clear_iv)
        val cursorView = itemView.findViewById<SimpleImageView>(R.id.cursor)

        mediaThumbIv.visibility = View.VISIBLE
        // Loads a bundled drawable through a res: URI built from its resource id, centered inside
        // without cropping.
        mediaThumbIv.setImage(
            Uri.Builder()
                .scheme("res")
                .path(R.drawable.afu.toString())
                .build(),
            options = {
                actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            }
        )
        // No clear button because there is nothing to delete, and the cursor is shown in its
        // place.
        mediaClearIv.visibility = View.GONE
        cursorView.visibility = View.VISIBLE
    }
}
