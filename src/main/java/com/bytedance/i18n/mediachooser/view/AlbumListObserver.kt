/*
 * Observes the album list that AlbumSetupCoroutine registers, and sets the draft entry on the
 * album action bar, reaching the fragment through the setup's load.
 */
package com.bytedance.i18n.mediachooser.view

import androidx.lifecycle.Observer
import com.bytedance.mediachooser.model.SelectStatus
import com.bytedance.mediachooser.view.MediaChooserActionBar
import world.social.group.video.share.R

class AlbumListObserver(private val setup: AlbumSetupCoroutine) :
    Observer<List<SelectStatus>?> {
    override fun onChanged(albumList: List<SelectStatus>?) {
        updateEmptyState(albumList)
    }

    private fun updateEmptyState(albumList: List<SelectStatus>?) {
        // A null list leaves the action bar unchanged.
        if (albumList == null) {
            return
        }
        val load = setup.load
        // Hidden album with an empty list gives true; any item or a visible album gives false.
        val emptyState =
            !MediaChooserAlbumFragment.isAlbumVisible(load.fragment) && albumList.isEmpty()
        setup.load
            .fragment
            .requireView()
            .findViewById<MediaChooserActionBar>(R.id.album_action_bar)
            .showDraftEntry(emptyState)
    }

}
