/*
 * Plain holder for the inflated empty-result layout.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
}
