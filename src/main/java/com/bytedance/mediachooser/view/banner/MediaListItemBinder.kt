/*
 * Connects MediaListItem entries to MediaListItemViewHolder for a multitype adapter and passes the
 * delete callback to each holder it creates.
 */
package com.bytedance.mediachooser.view.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class MediaListItemBinder(
    private val onItemDelete: (MediaListItem) -> Unit
) : ItemViewBinder<MediaListItem, MediaListItemViewHolder>() {
    override fun onBindViewHolder(vh: MediaListItemViewHolder, item: MediaListItem) {
        vh.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaListItemViewHolder {
        // Every holder gets the same callback, which receives the item that holder was last bound
        // to.
        return MediaListItemViewHolder(onItemDelete, inflater, parent)
    }
}
