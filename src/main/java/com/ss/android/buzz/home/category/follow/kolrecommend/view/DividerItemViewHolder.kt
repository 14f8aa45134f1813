/*
 * Wraps the inflated divider layout; it has no fields or binding logic, so all divider rows look
 * alike.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

class DividerItemViewHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_buzz_divider_item_layout, parent, false))
