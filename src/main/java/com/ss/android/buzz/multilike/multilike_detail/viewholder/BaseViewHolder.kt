/*
 * Abstract RecyclerView holder that adds nothing to the wrapped view.
 */
package com.ss.android.buzz.multilike.multilike_detail.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder (
    view: View
) : RecyclerView.ViewHolder(view)
