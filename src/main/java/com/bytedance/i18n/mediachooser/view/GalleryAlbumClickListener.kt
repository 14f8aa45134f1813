/*
 * On click, opens the gallery album bar with the fragment's trace parameters and two callbacks:
 * one hides the no-permission layer if present, the other rechecks album permission and records
 * it.
 */
package com.bytedance.i18n.mediachooser.view

import android.app.Activity
import android.view.View
import com.bytedance.i18n.mediachooser.utils.GalleryUtils
import com.ss.android.uilib.view.ViewFinder

class GalleryAlbumClickListener(
    private val fragment: MediaChooserAlbumFragment,
    private val activity: Activity,
    private val pageName: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        GalleryUtils.showAlbumBar(activity, MediaChooserAlbumFragment.getTraceParams(fragment), "gallery_album", {
            val layer = MediaChooserAlbumFragment.getNoPermissionLayer(fragment)
            if (layer != null) {
                // 8 is View.GONE.
                ViewFinder.setVisibility(layer, 8)
            }
        }, {
            // updateAlbum gets the old stored value and this fresh check before the fresh value
            // overwrites the old.
            val hasPermission = GalleryUtils.checkAlbum(activity, GalleryUtils.currentFilter())
            GalleryUtils.updateAlbum(
                activity,
                MediaChooserAlbumFragment.getHasPermission(fragment),
                hasPermission,
                pageName
            )
            MediaChooserAlbumFragment.setHasPermission(fragment, hasPermission)
        })
    }
}
