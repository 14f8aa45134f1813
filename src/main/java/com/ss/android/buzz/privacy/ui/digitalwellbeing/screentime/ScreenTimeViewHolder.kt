/*
 * Holder that only keeps the inflated row view for the binder.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScreenTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
