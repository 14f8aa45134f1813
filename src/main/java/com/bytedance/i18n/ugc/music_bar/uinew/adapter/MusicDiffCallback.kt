/*
 * Tells DiffUtil how the music bar list changed and which parts of a changed row need redrawing.
 * MusicEndState and SecondaryFooterLoadingState are matched to another item of the same type by
 * type alone, while music rows are matched by music id. For matched music rows, the content check
 * and the payload compare the same four fields. So every music row that DiffUtil reports as
 * changed carries at least one flag.
 */
package com.bytedance.i18n.ugc.music_bar.uinew.adapter

import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.bytedance.i18n.ugc.music_bar.item.MusicEndState
import com.bytedance.i18n.ugc.music_bar.item.MusicItem
import com.bytedance.i18n.ugc.music_bar.item.MusicItemBase
import com.bytedance.i18n.ugc.music_bar.item.SecondaryFooterLoadingState

class MusicDiffCallback : CoreUtils2.DiffCallbackBase<MusicItemBase>() {
    companion object {
        /**
         * Flags are put into the payload list and read back by MusicAdapter to choose a partial
         * update; changing these values changes what MusicAdapter redraws.
         */
        const val UPDATE_PLAY_STATE = 1
        const val UPDATE_SELECTED_STATE = 2
        const val UPDATE_FAVOURITE_LABEL = 3
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is MusicEndState && newItem is MusicEndState -> true
            oldItem is SecondaryFooterLoadingState && newItem is SecondaryFooterLoadingState -> true
            // Rows count as the same item when their music id matches, even if selection, play
            // state or favourite differ; those differences are left to areContentsTheSame.
            oldItem is MusicItem && newItem is MusicItem -> oldItem.music.id == newItem.music.id
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is MusicEndState && newItem is MusicEndState -> true
            oldItem is SecondaryFooterLoadingState && newItem is SecondaryFooterLoadingState -> true
            oldItem is MusicItem && newItem is MusicItem -> {
                oldItem.isSelected == newItem.isSelected
                    && oldItem.playStatus == newItem.playStatus
                    && oldItem.isFavorite==newItem.isFavorite
                    && oldItem.music.isFavorite==newItem.music.isFavorite
            }
            else -> super.areContentsTheSame(oldItemPosition, newItemPosition)
        }
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Each field that differs adds its own flag, so a row that starts playing and is
        // unselected at the same time yields [1, 2]. Pairs that are not both MusicItem give an
        // empty list.
        return ArrayList<Int>().apply {
            if (oldItem is MusicItem && newItem is MusicItem) {
                if (oldItem.playStatus != newItem.playStatus) {
                    add(UPDATE_PLAY_STATE)
                }

                if (oldItem.isSelected != newItem.isSelected) {
                    add(UPDATE_SELECTED_STATE)
                }

                if (oldItem.music.isFavorite!=newItem.music.isFavorite || oldItem.isFavorite!=newItem.isFavorite) {
                    add(UPDATE_FAVOURITE_LABEL)
                }
            }
        }
    }

}
