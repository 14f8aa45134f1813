package com.ss.android.buzz.home.category.follow.facebook.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the row view typed so the adapter can call bindData.
 */
class FollowFacebookViewHolder(view: FollowFacebookView) : RecyclerView.ViewHolder(view) {

  val followView = view

}
