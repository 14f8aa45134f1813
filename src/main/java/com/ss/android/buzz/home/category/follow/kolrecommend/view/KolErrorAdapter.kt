/*
 * Binds error items in a multi-type list to ErrorViewHolder rows, creating one holder per row.
 * Every bound holder gets the same retry callback passed in at construction, and the row runs it
 * when its error text is tapped.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendExpandData
import me.drakeet.multitype.ItemViewBinder

class KolErrorAdapter(private val retryCallBack: () -> Unit) : ItemViewBinder<KolRecommendExpandData, ErrorViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ErrorViewHolder {
        return ErrorViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, item: KolRecommendExpandData) {
        holder.bind(item, retryCallBack)
    }
}
