package com.ss.android.uilib.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes and binds the rows of a list whose adapter it is registered with.
 */
interface ViewHolderBinder {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder)
}
