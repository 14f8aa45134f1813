/*
 * Holds the plain spacer View that SpacerCardBinder creates and sizes.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacerViewHolder(val view: View) : RecyclerView.ViewHolder(view)
