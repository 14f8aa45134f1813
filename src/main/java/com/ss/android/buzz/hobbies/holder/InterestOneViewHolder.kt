/*
 * Plain RecyclerView holder for the one-hobby row; the binder finds child views itself.
 */
package com.ss.android.buzz.hobbies.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InterestOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
