/*
 * Holds one selected-media thumbnail cell. The layout is inflated without attaching it to the
 * parent, and each child view is looked up once here, so binding a recycled row needs no further
 * findViewById calls.
 */
package com.bytedance.mediachooser.view.selected

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import world.social.group.video.share.R

class MediaThumbViewHolder(inflater: LayoutInflater, parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(inflater.inflate(R.layout.mediachooser_selected_media_vh, parent, false)) {

    val thumbView: FrescoImageView = itemView.findViewById(R.id.media_thumb_iv)
    val clearView: SimpleImageView = itemView.findViewById(R.id.media_clear_iv)
    val durationView: TextView = itemView.findViewById(R.id.media_thumb_video_duration)
    val gifTypeView: ImageView = itemView.findViewById(R.id.media_gif_type_iv)
}
