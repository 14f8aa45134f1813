/*
 * Shows a static no-more-results row for refresh items. Binding does nothing because the row shows
 * no per-item data.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRefreshData
import me.drakeet.multitype.ItemViewBinder

class KolNoMoreAdapter : ItemViewBinder<KolRecommendRefreshData, NoMoreViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoMoreViewHolder {
        return NoMoreViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: NoMoreViewHolder, item: KolRecommendRefreshData) {}
}
