/*
 * Inflates the favourites empty layout and keeps the parent so adjustHeight can size the view to
 * it.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class FavouriteEmptyViewHolder(inflater: LayoutInflater, val parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.ugc_edit_music_bar_music_favourite_empty,
        parent,
        false
    )
) {
    fun adjustHeight(){
        // Skipped when the view has no layout params yet; reassigning the params requests a new
        // layout.
        itemView.layoutParams?.apply {
            height = parent.height
        }?.let {
            itemView.layoutParams = it
        }
    }
}
