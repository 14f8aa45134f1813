/*
 * Binds SecondPageItem rows: each shows the item's title and, when tapped, opens the item's url in
 * the row's context.
 */
package com.ss.android.buzz.privacy.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrlInContext
import com.ss.android.buzz.privacy.model.SecondPageItem
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class SecondPageBinder : ItemViewBinder<SecondPageItem, SecondPageBinder.SecondPageViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SecondPageViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return SecondPageViewHolder(inflater.inflate(R.layout.privacy_second_page_item, parent, false))
    }

    override fun onBindViewHolder(holder: SecondPageViewHolder, pageItem: SecondPageItem) {
        holder.titleView.text = pageItem.title
        // The listener is replaced on every bind, so a recycled holder always opens the url of the
        // item it currently shows.
        holder.itemView.setOnClickListener {
            val url = pageItem.url
            url.openUrlInContext(holder.itemView.context)
        }
    }

    class SecondPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById(R.id.title) as SSTextView
    }

}
