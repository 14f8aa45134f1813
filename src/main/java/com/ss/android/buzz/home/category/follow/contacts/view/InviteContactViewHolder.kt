package com.ss.android.buzz.home.category.follow.contacts.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for invite user view
 */
internal class InviteContactViewHolder(val view: InviteContactView) : RecyclerView.ViewHolder(view)
