/*
 * A plain holder wrapping the divider view, with no behavior added.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
