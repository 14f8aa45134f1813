/*
 * Permission callback that, once granted, launches the system camera for a photo or a video and
 * records where the result should land. It reserves an entry in the media store and keeps that
 * entry's URI in the fragment's pendingUri. It also registers a content observer, kept on the
 * fragment and reused across runs, that replaces pendingUri when self changes are reported. If the
 * insert throws, a URI for a new app-private file is used instead. The chosen URI is saved through
 * the view model helper and then handed to the capture call for the matching type.
 */
package com.bytedance.mediachooser.view

import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.MediaChooserType
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.utils.MediaChooserUtils
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelHelper
import com.ss.android.application.app.AppStateChecker
import com.ss.android.framework.permission.PermissionResultCallback
import com.ss.android.utils.CrashReporter
import com.ss.android.utils.file.AppFilePath
import com.ss.android.utils.file.AppFileProvider
import java.io.File
import java.util.Date
import java.util.UUID

class CameraCaptureTask(
    private val vfType: MediaChooserVfType,
    private val context: Context,
    private val activity: FragmentActivity,
    private val fragment: BuzzMediaChooserFragment,
    private val chooserType: MediaChooserType
) : PermissionResultCallback() {
    /**
     * Denial does nothing: no capture starts and pendingUri is left as it was.
     */
    override fun onDenied(p0: MutableList<String>?) {
    }

    override fun onGranted() {
        // Capture starts only when the app state checker allows it; otherwise the callback returns
        // before touching the media store.
        if (!AppStateChecker.Checker.isAllowed(intArrayOf(3, 5))
        ) {
            return
        }
        val dateStr = String.format("date_format", Date(System.currentTimeMillis()))
        // These are the photo defaults, and the video branch replaces both the URI and the
        // extension. Any other vfType keeps them and inserts an empty ContentValues into the image
        // collection.
        var contentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        var extension: String = ".jpg"
        val values = ContentValues()
        when (vfType) {
            MediaChooserVfType.VF_SYS_SHOOT_PHOTO -> {
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                extension = ".jpg"
                values.put(MediaStore.Images.Media.TITLE, dateStr)
            }
            MediaChooserVfType.VF_SYS_SHOOT_VIDEO -> {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                extension = ".mp4"
                values.put(MediaStore.Video.Media.TITLE, dateStr)
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
            }
            else -> {
            }
        }
        val resolver = activity.contentResolver
        // With no resolver, neither the insert nor the fallback runs, and pendingUri keeps
        // whatever value the fragment already held.
        if (resolver != null) {
            try {
                var contentObserver = fragment.contentObserver
                // The observer is built once and stored on the fragment, so later captures reuse
                // it instead of creating another.
                if (contentObserver == null) {
                    // Handler() binds to the looper of the thread running onGranted, so onChange
                    // is delivered on that thread.
                    contentObserver = object : ContentObserver(Handler()) {
                        override fun onChange(selfChange: Boolean, uri: Uri) {
                            super.onChange(selfChange, uri)
                            // Only changes reported as self changes update pendingUri, setting it
                            // to the URI passed to onChange.
                            if (selfChange) {
                                fragment.pendingUri = uri
                            }
                        }
                    }
                    fragment.contentObserver = contentObserver
                }
                // insert may return null, in which case picUri below is null and no camera is
                // launched.
                fragment.pendingUri = resolver.insert(contentUri, values)
                contentObserver?.let {
                    // Because notifyForDescendants is false, only notifications for contentUri
                    // itself or its ancestors reach the observer.
                    activity.contentResolver.registerContentObserver(
                        contentUri,
                        false,
                        it
                    )
                }
            } catch (exception: Exception) {
                // The media store insert failed, so capture into an app-private file instead
                val fileDir =
                    AppFilePath.getImagesItem().resolveDir(context)
                // Only the name is built here, from a random UUID plus the extension chosen above;
                // the file itself is not created in this method.
                val file =
                    File(
                        fileDir,
                        "${UUID.randomUUID()}$extension")
                fragment.pendingUri = AppFileProvider.uriForFile(context, file)
                // The exception is still reported even though capture goes on with the fallback
                // URI.
                CrashReporter.report(exception)
            }
        }
        val picUri = fragment.pendingUri
        // Photo and video differ in the flag passed to saveCaptureUri (true for photo, false for
        // video) and in which capture call follows.
        if (picUri != null) {
            when (vfType) {
                MediaChooserVfType.VF_SYS_SHOOT_PHOTO -> {
                    MediaChooserViewModelHelper.saveCaptureUri(activity, picUri, true)
                    MediaChooserUtils.capturePhoto(fragment, 101, picUri)
                }
                MediaChooserVfType.VF_SYS_SHOOT_VIDEO -> {
                    MediaChooserViewModelHelper.saveCaptureUri(activity, picUri, false)
                    // Video capture needs the video pick-up option for its maximum duration. If
                    // the options carry none, the URI is still saved but no camera is launched.
                    fragment.chooserOption.videoPickUpOption()?.let {
                        MediaChooserUtils.captureVideo(fragment, 401, picUri, it.maxDuration())
                    }
                }
                else -> {
                }
            }
        }
    }
}
