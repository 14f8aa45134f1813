/*
 * Shared RecyclerView holder base that the subscribe-list view holders extend; it adds no
 * behaviour.
 */
package com.ss.android.buzz.subscribelist.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
