/*
 * Plain holder for the bind-mobile row that holds nothing beyond its view.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BindMobileViewHolder(view: View) : RecyclerView.ViewHolder(view)
