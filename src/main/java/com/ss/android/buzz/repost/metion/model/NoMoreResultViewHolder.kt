/*
 * Holder whose constructor inflates the no-more-results layout into the given parent, without
 * attaching it.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

/**
 * Inflation happens inside the superclass argument, so no view field is kept.
 */
class NoMoreResultViewHolder (inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
            inflater.inflate(R.layout.comment_buzz_mention_list_no_more_result_item, parent, false))
