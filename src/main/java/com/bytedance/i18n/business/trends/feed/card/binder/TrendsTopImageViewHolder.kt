/*
 * Holds the image card view that TrendsTopHotwordBinder creates and binds for each hot word.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.feed.card.view.TrendsTopRecyclerImageCardView

class TrendsTopImageViewHolder(val cardView: TrendsTopRecyclerImageCardView) : RecyclerView.ViewHolder(cardView)
