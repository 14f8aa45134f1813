/*
 * Plain RecyclerView holder for the two-hobby row; it caches no child views.
 */
package com.ss.android.buzz.hobbies.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InterestTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
