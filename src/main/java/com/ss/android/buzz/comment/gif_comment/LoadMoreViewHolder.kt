/*
 * Wraps the loading footer layout, which is inflated unattached so RecyclerView can add it; the
 * holder keeps no other state.
 */
package com.ss.android.buzz.comment.gif_comment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import world.social.group.video.share.R

class LoadMoreViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.comment_zelda_comment_list_footer_loading_item, parent, false
        )
    )
