/*
 * Holds the row inflated from the description layout; attachToRoot false leaves adding the view to
 * RecyclerView.
 */
package com.ss.android.article.ugc.draft.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class DescriptionViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_draft_draft_description_item, parent, false))
