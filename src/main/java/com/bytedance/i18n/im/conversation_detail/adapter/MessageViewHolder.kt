/*
 * Common RecyclerView view holder base for the conversation message rows.
 */
package com.bytedance.i18n.im.conversation_detail.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class MessageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
