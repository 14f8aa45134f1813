/*
 * Adapts title rows for a search list by inflating the latest-trend title layout and handing
 * binding to LatestTitleViewHolder, along with the see-more callback and a flag fixed at
 * construction.
 */
package com.bytedance.i18n.search.ugc.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.base.adapter.SearchItemBinder
import com.bytedance.i18n.search.ugc.topic.model.TopicListItem.TitleItem
import world.social.group.video.share.R

class LatestTitleBinder(
    private val onClickLatestTitleSeeMore: () -> Unit,
    private val showSeeMore: Boolean
) : SearchItemBinder<TitleItem, LatestTitleViewHolder>(TitleItem::class.java) {

    override fun areContentsTheSame(
        oldItem: TitleItem,
        newItem: TitleItem
    ): Boolean = oldItem == newItem

    /**
     * Two titles with identical text count as the same row when the list is diffed, even if other
     * fields differ.
     */
    override fun areItemsTheSame(
        oldItem: TitleItem,
        newItem: TitleItem
    ): Boolean = oldItem.title == newItem.title

    override fun bindViewHolder(model: TitleItem, viewHolder: LatestTitleViewHolder) {
        // showSeeMore lands in the holder's isFirst parameter, where it picks the title's top
        // margin; see-more visibility comes from the item's visible field instead.
        viewHolder.bind(model, onClickLatestTitleSeeMore, showSeeMore)
    }

    override fun createViewHolder(parent: ViewGroup): LatestTitleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_buzz_latest_trend_title, parent, false)

        return LatestTitleViewHolder(view)
    }
}
