/*
 * Holds the horizontal load-more footer view; it has no fields or binding logic of its own.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class LoadMoreViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.ugc_edit_music_bar_music_load_more_horizontal, parent, false)
)
