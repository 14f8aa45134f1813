/*
 * Handles the album permission result. On grant it starts media loading through the fragment's
 * view model, and on denial it closes the fragment. Both paths send an album permission event.
 */
package com.bytedance.mediachooser.view

import androidx.fragment.app.FragmentActivity

import com.ss.android.framework.permission.PermissionResultCallback
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.AsyncEvents

class PermissionResultListener(
    private val activity: FragmentActivity,
    private val fragment: BuzzMediaChooserFragment,
    private val flag: Boolean
) : PermissionResultCallback() {
    
    override fun onPermissionGranted() {
        // If viewModel is null, no loading starts, but the allow event is still sent.
        fragment.viewModel?.loadMedia(activity)
        AsyncEventDispatcher.sendEvent(AsyncEvents.AlbumPermissionEvent().apply {
            position = "album"
            result = "allow"
        })
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
        AsyncEventDispatcher.sendEvent(AsyncEvents.AlbumPermissionEvent().apply {
            position = "album"
            result = "deny"
        })
        // The deny event is sent before the fragment closes.
        fragment.closeFragment()
    }
}
