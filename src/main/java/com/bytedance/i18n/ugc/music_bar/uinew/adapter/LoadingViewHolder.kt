/*
 * Holds the horizontal loading layout, inflated unattached so the RecyclerView can add it itself.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class LoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.ugc_edit_music_bar_music_loading_horizontal, parent, false)
)
