/*
 * Reacts to draft count changes by setting the fragment's album-visible flag, which
 * AlbumListObserver reads when choosing the draft entry state.
 */
package com.bytedance.i18n.mediachooser.view

import androidx.lifecycle.Observer
import com.bytedance.mediachooser.view.MediaChooserActionBar
import world.social.group.video.share.R

class SelectedCountObserver(private val setup: AlbumSetupCoroutine) :
    Observer<Int> {

    override fun onChanged(count: Int) {
        updateSelectedCount(count)
    }

    private fun updateSelectedCount(count: Int) {
        if (count > 0) {
            MediaChooserAlbumFragment.setAlbumVisible(setup.load.fragment, false)
        } else {
            val load = setup.load
            MediaChooserAlbumFragment.setAlbumVisible(load.fragment, true)
            load.fragment.requireView().findViewById<MediaChooserActionBar>(R.id.album_action_bar)
                .showDraftEntry(false)
        }
    }
}
