/*
 * Binder for the end-of-results row. The holder inflates its own layout, and binding does nothing
 * because the item carries no data.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class NoMoreResultBinder : ItemViewBinder<MentionListItem.NoMoreResultItem, NoMoreResultViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NoMoreResultViewHolder = NoMoreResultViewHolder(inflater, parent)
    override fun onBindViewHolder(holder: NoMoreResultViewHolder, item: MentionListItem.NoMoreResultItem) {
    }
}
