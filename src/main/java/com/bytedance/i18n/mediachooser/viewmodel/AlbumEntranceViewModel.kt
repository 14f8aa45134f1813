/*
 * Builds the album entry titles shown to a fragment: with isFull, the titles of ALL, VIDEO and
 * PHOTO in declaration order, otherwise only the ALL title.
 */
package com.bytedance.i18n.mediachooser.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import world.social.group.video.share.R

class AlbumEntranceViewModel : ViewModel() {

    enum class AlbumEntryItem(val titleResId: Int) {
        ALL(R.string.bpq),
        VIDEO(R.string.r_),
        PHOTO(R.string.r6)
    }

    /**
     * Titles come from the fragment's getString, so the fragment must be attached when this is
     * called; the order of values() sets the list order.
     */
    fun getAlbumEntries(context: Fragment, isFull: Boolean): List<String> {
        return if (isFull) {
            listOf(
                context.getString(AlbumEntryItem.values()[0].titleResId),
                context.getString(AlbumEntryItem.values()[1].titleResId),
                context.getString(AlbumEntryItem.values()[2].titleResId)
            )
        } else {
            listOf(context.getString(AlbumEntryItem.values()[0].titleResId))
        }
    }

}
