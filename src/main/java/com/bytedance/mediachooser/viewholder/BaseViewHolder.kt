/*
 * Common base type for the chooser's RecyclerView holders, adding nothing to
 * RecyclerView.ViewHolder.
 */
package com.bytedance.mediachooser.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView)
