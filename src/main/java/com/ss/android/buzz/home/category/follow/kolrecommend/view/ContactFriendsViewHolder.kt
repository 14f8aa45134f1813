/*
 * A plain holder for the contact-friends entry view, with no behavior added.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContactFriendsViewHolder(view: View) : RecyclerView.ViewHolder(view)
