package com.bytedance.i18n.ugc.postedit.postedit.section.vote.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

/**
 * The row after the options that adds one more.
 */
class PollAddViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ugc_publish_ugc_poll_text_section_itemview_empty, parent, false)
)
