/*
 * Maps KolRecommendEmptyData items in a multitype list to TitleViewHolder2 rows built from the
 * explore title layout. Each holder is inflated without attaching it to the parent, as
 * RecyclerView needs. onBindViewHolder sets nothing, so every such row shows the layout unchanged
 * whatever the item holds.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendEmptyData
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class TitleItemViewBinder : ItemViewBinder<KolRecommendEmptyData, TitleViewHolder2>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TitleViewHolder2 {
        return TitleViewHolder2(
            inflater.inflate(
                R.layout.follow_buzz_explore_title_layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TitleViewHolder2, item: KolRecommendEmptyData) {
    }
}
