/*
 * Starts the system camera for a photo or a video, which is written into a new file under
 * captureDir and exposed through a content URI from AppFileProvider. Each call names the file
 * after the nanoseconds since boot (for example "123456789.jpg"), creates it, and hands the URI
 * and the fragment to CaptureLauncher. The same URI is returned, so the caller can read the file
 * once the capture ends. Failures are logged and yield null.
 */
package com.bytedance.mediachooser.utils

import android.net.Uri
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.article.ugc.util.ensureFile
import com.ss.android.article.ugc.storage2.UgcDirs
import com.ss.android.utils.file.AppFileProvider
import java.io.File

object CameraCapture {

    /**
     * Read once, when the object is first used; both capture methods write into this directory.
     */
    @JvmField
    val captureDir: File = UgcDirs.getNormalDir()

    fun captureImage(fragment: Fragment): Uri? {
        return try {
            // Yields null when the fragment is not attached to an activity.
            fragment.activity?.run {
                val file = File(
                    captureDir,
                    SystemClock.elapsedRealtimeNanos().toString() + ".jpg"
                )
                // If the file can't be created, control falls through to the trailing null. The
                // return below leaves captureImage itself, so a null URI from the provider is
                // returned without launching the camera.
                if (file.ensureFile()) {
                    val uri= AppFileProvider.getContentUri(this, file)
                    uri?.let {
                        CaptureLauncher.startImageCapture(fragment, 101,it)
                    }
                    return uri
                }
            }
            null
        } catch (e: Exception) {
            // Errors from file creation, the provider or the launch are logged here, wrapped with
            // a message, and become null.
            CoreUtils.logger.logException(
                RuntimeException("launch system camera to get photo failed.", e)
            )
            null
        }
    }

    /**
     * Same flow as captureImage, with an .mp4 file, and maxDuration is passed on to
     * CaptureLauncher.
     */
    fun captureVideo(fragment: Fragment,maxDuration:Long): Uri? {
        return try {
            fragment.activity?.run {
                val file = File(
                    captureDir,
                    SystemClock.elapsedRealtimeNanos().toString() + ".mp4"
                )
                if (file.ensureFile()) {
                    val uri= AppFileProvider.getContentUri(this, file)
                    uri?.let {
                        CaptureLauncher.startVideoCapture(
                            fragment,
                            401,
                            uri,
                            maxDuration
                        )
                    }
                    return uri
                }
            }
            null
        } catch (e: Exception) {
            CoreUtils.logger.logException(
                RuntimeException("launch system camera to get video failed.", e)
            )
            null
        }

    }
}
