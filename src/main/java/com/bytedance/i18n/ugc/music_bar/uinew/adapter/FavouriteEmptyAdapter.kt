/*
 * Binds the MusicLoadingState item to the favourites empty view. Each bind stretches that view to
 * the height of the list holding it.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.music_bar.item.MusicLoadingState
import me.drakeet.multitype.ItemViewBinder

class FavouriteEmptyAdapter : ItemViewBinder<MusicLoadingState, FavouriteEmptyViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FavouriteEmptyViewHolder {
        return FavouriteEmptyViewHolder(
            inflater,
            parent
        )
    }

    /**
     * The item's own data is not used here; binding only fixes the height.
     */
    override fun onBindViewHolder(vh: FavouriteEmptyViewHolder, item: MusicLoadingState) {
        vh.adjustHeight()
    }
}
