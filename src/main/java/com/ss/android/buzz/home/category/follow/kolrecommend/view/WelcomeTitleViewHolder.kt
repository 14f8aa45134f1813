/*
 * Inflates the welcome header layout without attaching it to the parent; the adapter looks up its
 * child views on each bind.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class WelcomeTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_recommend_welcome_title_item_view, parent, false))
