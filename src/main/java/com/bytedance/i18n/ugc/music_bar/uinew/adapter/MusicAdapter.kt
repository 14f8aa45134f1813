/*
 * Binds MusicItem rows for a MultiType list and passes the three callbacks into each
 * MusicViewHolder it creates. A full bind calls bind on the holder. A bind with payloads applies
 * only the changes flagged by MusicDiffCallback, so play, selection and favourite updates redraw
 * single views instead of the whole row.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import me.drakeet.multitype.ItemViewBinder

class MusicAdapter(
    private val onMusicShow: (MusicItem) -> Unit,
    private val onClickMusic: (MusicItem) -> Unit,
    private val onClickFavourite: (MusicItem) -> Unit
) : ItemViewBinder<MusicItem, MusicViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MusicViewHolder {
        return MusicViewHolder(onMusicShow, onClickMusic, onClickFavourite, inflater, parent)
    }

    override fun onBindViewHolder(vh: MusicViewHolder, item: MusicItem) {
        vh.bind(item)
    }

    override fun onBindViewHolder(holder: MusicViewHolder, item: MusicItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Payloads are lists of update flags produced by MusicDiffCallback
            payloads.flatMap { if (it is List<*>) it else emptyList<Any>() }.distinct()
                .forEach {
                    // Non-list payloads are dropped and repeated flags merged. For example [[1,
                    // 3], [1]] becomes [1, 3], which runs updateStatus and then bindFavourite. Any
                    // flag not listed here falls back to a full bind.
                    when (it) {
                        MusicDiffCallback.UPDATE_PLAY_STATE -> {
                            holder.updateStatus(item.playStatus)
                        }
                        MusicDiffCallback.UPDATE_SELECTED_STATE -> {
                            holder.setSelectedState(item.isSelected)
                        }
                        MusicDiffCallback.UPDATE_FAVOURITE_LABEL->{
                            holder.bindFavourite(item)
                        }
                        else -> {
                            onBindViewHolder(holder, item)
                        }
                    }
                }

        }
    }
}
