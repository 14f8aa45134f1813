/*
 * Runs after the album permission request. It checks whether the required permissions are now
 * held, reports that outcome together with the album name, and then passes the same flag to the
 * fragment.
 */
package com.bytedance.mediachooser.view

import com.bytedance.i18n.mediachooser.utils.MediaPermissionHelper

class AlbumPermissionLambda(
    private val owner: AlbumClickListener
) : () -> Unit {
    override fun invoke() {
        val isSystemPhotos = MediaPermissionHelper.hasPermissions(owner.activity, MediaPermissionHelper.requiredPermissions())
        MediaPermissionHelper.reportPermissionResult(
            owner.activity,
            owner.owner.permissionEventParams,
            isSystemPhotos,
            owner.albumName
        )
        owner.owner.onAlbumPermissionResult(isSystemPhotos)
    }
}
