/*
 * Common RecyclerView holder base for poll rows; adds no behaviour.
 */
package com.bytedance.i18n.ugc.publish.vote.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
