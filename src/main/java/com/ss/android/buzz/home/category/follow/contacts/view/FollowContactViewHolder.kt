package com.ss.android.buzz.home.category.follow.contacts.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for follow contact user view
 */
internal class FollowContactViewHolder(val view: FollowContactView) : RecyclerView.ViewHolder(view)
