/*
 * Shows the trending block's title with a count taken from trendsCount.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.model.TrendsHeaderItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** The title above the trending words, with how many of them the block shows. */
class BuzzSearchTrendsHeaderBinder(
    private val trendsCount: () -> Int
) : ItemViewBinder<TrendsHeaderItem, HotWordViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HotWordViewHolder =
        HotWordViewHolder.create(parent)

    override fun onBindViewHolder(holder: HotWordViewHolder, item: TrendsHeaderItem) {
        // trendsCount is called on every bind, so a rebound header shows the count at that moment
        // and not the count from when the binder was created.
        holder.textView.text = holder.textView.context.getString(R.string.search_home_trends_header, trendsCount())
    }
}
