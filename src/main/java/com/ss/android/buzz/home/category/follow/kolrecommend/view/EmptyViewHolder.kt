/*
 * Wraps a supplied view as a list row and adds no binding logic.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
