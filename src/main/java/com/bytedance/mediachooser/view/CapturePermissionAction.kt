/*
 * Acts on the camera permission result. When permission is granted and SceneGate allows it, it
 * starts a photo or video capture for MediaItemFragment and keeps the target URI in the fragment's
 * captureUri. With the new-capture setting off, it inserts a MediaStore row itself, falling back
 * to a file under an app directory if that throws. It then registers a content observer and
 * launches capture through CaptureLauncher with request code 101 for photos or 401 for videos.
 * With the setting on, CameraCapture launches the capture and returns the URI. A denial does
 * nothing.
 */
package com.bytedance.mediachooser.view

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.utils.CameraCapture
import com.bytedance.mediachooser.utils.CaptureLauncher
import com.bytedance.mediachooser.viewmodel.ImageDirectoryHelper
import com.ss.android.application.app.gate.SceneGate
import com.ss.android.framework.permission.PermissionsResultAction
import com.ss.android.utils.file.AppFileProvider
import java.io.File
import java.util.Date
import java.util.UUID

class CapturePermissionAction(
    private val type: MediaChooserVfType,
    private val context: Context,
    private val activity: FragmentActivity,
    private val owner: MediaItemFragment,
    private val chooserType: MediaChooserType
) : PermissionsResultAction() {
    override fun onGranted() {
        // When SceneGate rejects this pair of ids, nothing is captured and captureUri keeps its
        // previous value.
        if (!SceneGate.isAllowed(intArrayOf(3, 11))) {
            return
        }

        if (!UgcSettings.holder.isNewCaptureEnabled()) {
            val name = getString("date_format", System.currentTimeMillis())
            // The images collection and ".jpg" are the defaults. Only the video branch below
            // replaces them, and any other type inserts an empty row into the images collection.
            var uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            var extension = ".jpg"

            val values = ContentValues().apply {
                if (type == MediaChooserVfType.VF_SYS_SHOOT_PHOTO) {
                    put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                    put(MediaStore.Images.Media.TITLE, name)
                } else if (type == MediaChooserVfType.VF_SYS_SHOOT_VIDEO) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    put(MediaStore.Video.Media.TITLE, name)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                    extension = ".mp4"
                }
            }

            activity.contentResolver?.run {
                try {
                    // The observer is created once and kept on the fragment, so later captures
                    // reuse it instead of building another.
                    if (owner.contentObserver == null) {
                        owner.contentObserver = object : ContentObserver(Handler()) {
                            override fun onChange(selfChange: Boolean, uri: Uri?) {
                                super.onChange(selfChange, uri)
                                // Only self-triggered changes overwrite captureUri with the URI
                                // reported by the change.
                                if (selfChange) {
                                    owner.captureUri = uri
                                }
                            }
                        }
                    }
                    // insert can return null, and then captureUri is null and the launch block
                    // below is skipped.
                    owner.captureUri = insert(uri, values)
                    owner.contentObserver?.let {
                        activity.contentResolver.registerContentObserver(
                            uri, false, it
                        )
                    }
                } catch (e: Exception) {
                    // Any exception in the resolver block falls back to a random-UUID file in the
                    // fragment's "images/" directory. For example, a video gets a name like
                    // <uuid>.mp4, and AppFileProvider turns that file into the capture URI.
                    val captureDir = owner.getOrCreateDir("images/")
                    val file = File(captureDir, UUID.randomUUID().toString() + extension)
                    owner.captureUri = AppFileProvider.getFileUri(context, file)
                    LogUtils.e(CoreUtils.logTag, e)
                }
            }
            // Nothing is launched while captureUri is still null.
            owner.captureUri?.let { uri ->
                when (type) {
                    MediaChooserVfType.VF_SYS_SHOOT_PHOTO -> {
                        // The boolean is true for the photo path and false for the video path
                        // below.
                        ImageDirectoryHelper.ensureParentDirectory(activity, uri, true)
                        CaptureLauncher.startImageCapture(owner, 101, uri)
                    }
                    MediaChooserVfType.VF_SYS_SHOOT_VIDEO -> {
                        ImageDirectoryHelper.ensureParentDirectory(activity, uri, false)
                        // Video capture starts only when the chooser options carry a
                        // videoPickUpOption, whose maxDuration is passed to the launcher.
                        owner.getChooserOptions().videoPickUpOption?.let {
                            CaptureLauncher.startVideoCapture(owner, 401, uri, it.maxDuration)
                        }
                    }
                    else -> {}
                }
            }
        } else {
            // In this branch CameraCapture both launches and supplies the URI. Video again
            // requires a videoPickUpOption, and other types do nothing.
            when(type){
                MediaChooserVfType.VF_SYS_SHOOT_PHOTO -> {
                    val photoUri = CameraCapture.captureImage(owner)
                    owner.captureUri = photoUri
                }
                MediaChooserVfType.VF_SYS_SHOOT_VIDEO ->{
                    owner.getChooserOptions().videoPickUpOption?.let { videoOption->
                        val videoUri = CameraCapture.captureVideo(owner,videoOption.maxDuration)
                        owner.captureUri = videoUri
                    }
                }
                else -> {}
            }
        }
    }

    override fun onDenied(permissions: MutableList<String>?) {
        // Permission denied, no action needed
    }

    /**
     * String.format fills the pattern with a Date built from the timestamp.
     */
    private fun getString(format: String, timestamp: Long): String {
        return String.format(format, Date(timestamp))
    }
}
