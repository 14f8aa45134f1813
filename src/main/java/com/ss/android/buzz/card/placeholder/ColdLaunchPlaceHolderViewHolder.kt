package com.ss.android.buzz.card.placeholder

import android.view.View
import com.ss.android.buzz.feed.FeedViewHolder

/**
 * Holds the placeholder card's view, which shows as inflated.
 */
class ColdLaunchPlaceHolderViewHolder(itemView: View) : FeedViewHolder<ColdLaunchPlaceHolderModel>(itemView)
