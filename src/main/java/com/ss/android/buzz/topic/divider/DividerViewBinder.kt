/*
 * Supplies views for divider rows by inflating a fixed layout. The item carries no data, so
 * binding does nothing.
 */
package com.ss.android.buzz.topic.divider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.topic.usertopic.DividerItem
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * 分割线 item 的 viewBinder
 */
class DividerViewBinder : ItemViewBinder<DividerItem, DividerViewHolder>() {

    override fun onCreateViewHolder(
      inflater: LayoutInflater,
      parent: ViewGroup
    ): DividerViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches holder views itself.
        val view = inflater.inflate(R.layout.profile_solid_height_top_divider, parent, false)

        return DividerViewHolder(view)
    }

    override fun onBindViewHolder(holder: DividerViewHolder, data: DividerItem) {
    }

}
