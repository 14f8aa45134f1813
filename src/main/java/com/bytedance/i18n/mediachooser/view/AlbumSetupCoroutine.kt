/*
 * Shows the draft entry, then observes the album list and the draft count on the fragment's view
 * lifecycle, so both observers stop with the view; needs the main thread, which AlbumLoadCoroutine
 * provides.
 */
package com.bytedance.i18n.mediachooser.view

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.mediachooser.view.MediaChooserActionBar
import com.ss.android.article.ugc.draft.DraftService
import world.social.group.video.share.R

class AlbumSetupCoroutine(val load: AlbumLoadCoroutine) {

    fun run() {
        load.fragment
            .requireView()
            .findViewById<MediaChooserActionBar>(R.id.album_action_bar)
            .showDraftEntry(true)
        MediaChooserAlbumFragment.getChooserViewModel(load.fragment).albumList().observe(
            load.fragment.viewLifecycleOwner,
            AlbumListObserver(this)
        )

        val draftService = ClassRegistry.require(DraftService::class.java, 416, 2)
        // A null draft count source registers no count observer.
        draftService.observeDraftCount()?.observe(
            load.fragment.viewLifecycleOwner,
            SelectedCountObserver(this)
        )
    }
}
