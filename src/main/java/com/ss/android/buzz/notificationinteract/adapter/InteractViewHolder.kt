/*
 * Shared RecyclerView holder base for the interaction list's row holders.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class InteractViewHolder(view: View)
    : RecyclerView.ViewHolder(view)
