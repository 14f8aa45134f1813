/*
 * Holds the no-more-results row. It inflates the layout against the parent to get layout
 * parameters but does not attach it, as RecyclerView requires.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import world.social.group.video.share.R

class NoMoreViewHolder(inflater: LayoutInflater, parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(inflater.inflate(R.layout.search_buzz_topic_search_list_no_more_result_item, parent, false))
