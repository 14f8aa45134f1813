package com.bytedance.mediachooser.view.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/** An empty slot of the selected banner list, one for each medium that may still be added after the next. */
object PlaceholderItem : BannerItem()

/** Shows a slot as the list item's frame with nothing in it. */
class PlaceholderItemBinder : ItemViewBinder<PlaceholderItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.mediachooser_selected_banner_list_item, parent, false)
        listOf(R.id.media_thumb_iv, R.id.media_clear_iv, R.id.cursor).forEach { view.findViewById<View>(it).visibility = View.GONE }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PlaceholderItem) {
    }
}
