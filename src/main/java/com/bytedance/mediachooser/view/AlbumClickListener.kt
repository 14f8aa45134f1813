/*
 * Turns a click into an "album" permission request for the owning MediaItemFragment. It wires two
 * callbacks that both read back this listener's owner, activity and albumName.
 */
package com.bytedance.mediachooser.view

import android.app.Activity
import android.view.View
import com.bytedance.i18n.mediachooser.utils.MediaPermissionHelper

class AlbumClickListener(
    val owner: MediaItemFragment,
    val activity: Activity,
    val albumName: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        val hideAlbumView = HideAlbumViewLambda(this)
        val permissionCallback = AlbumPermissionLambda(this)

        // Fresh callback objects are built on every click. The request key comes from the owner
        // fragment.
        MediaPermissionHelper.requestPermission(
            activity,
            owner.permissionRequestKey,
            "album",
            hideAlbumView,
            permissionCallback
        )
    }
}
