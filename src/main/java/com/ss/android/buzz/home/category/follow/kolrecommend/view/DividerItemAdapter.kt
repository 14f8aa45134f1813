/*
 * Makes a multitype list draw each head data item as a divider row; the binder only inflates the
 * holder and reads nothing from the item.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendHeadData
import me.drakeet.multitype.ItemViewBinder

class DividerItemAdapter : ItemViewBinder<KolRecommendHeadData, DividerItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup) =
        createHolder(inflater, group)

    /**
     * The bind step is empty, so every divider row looks the same whatever head data it gets.
     */
    override fun onBindViewHolder(holder: DividerItemViewHolder, item: KolRecommendHeadData) =
        bindHolder(holder, item)

    private fun createHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = DividerItemViewHolder(inflater, parent)

    // The divider has nothing to bind
    private fun bindHolder(holder: DividerItemViewHolder, item: KolRecommendHeadData) {
    }
}
