/*
 * Launches the system camera from a fragment to take a photo or record a video, writing the
 * capture to the Uri the caller passes in; the result comes back through the fragment's
 * onActivityResult under the given request code. Both entry points first require external storage
 * to be mounted and, if it is not, show a toast and return without launching. A failed launch also
 * ends in a toast and is not rethrown.
 */
package com.bytedance.mediachooser.utils

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.bytedance.common.utility.UIUtils2
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

object CaptureLauncher {
    fun startImageCapture(fragment: Fragment, requestCode: Int, fileUri: Uri) {
        // If reading the storage state throws this exception, it is treated as unmounted, so the
        // capture is refused.
        val state = try {
            Environment.getExternalStorageState()
        } catch (e: ArrayIndexOutOfBoundsException) {
            Environment.MEDIA_UNMOUNTED
        }
        if (Environment.MEDIA_MOUNTED != state) {
            ToastUtils.showIconAndResource(R.drawable.af8, R.string.b3g, 0)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)

        try {
            fragment.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            ToastUtils.showIconAndResource(R.drawable.af8, R.string.b3f, 0)
        }
    }

    fun startVideoCapture(
        fragment: Fragment,
        requestCode: Int,
        fileUri: Uri,
        maxDuration: Long
    ) {
        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            // A detached fragment has no activity, so no toast is shown, but the method still
            // returns without launching.
            fragment.activity?.let {
                UIUtils2.showToast(it, R.drawable.af8, R.string.b3g)
            }
            return
        }
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        if (maxDuration > 0) {
            // The extra takes whole seconds, so milliseconds are truncated: 15500 becomes 15, and
            // any value under 1000 becomes 0.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (maxDuration / 1000).toInt())
        }
        try {
            fragment.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            ToastUtils.showIconAndResource(R.drawable.af8, R.string.b3f, 1)
        }
    }
}
