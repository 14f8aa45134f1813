/*
 * A plain holder that the push setting delegates wrap their row views in.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
