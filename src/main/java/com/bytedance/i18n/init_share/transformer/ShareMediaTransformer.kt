/*
 * Supports sharing by finding GIF download URLs, downloading GIFs and saving watermarked images.
 * downloadGif turns the callback-based Fresco download into a suspending call: it suspends the
 * coroutine and hands the loader a FileDownloadCallback that wraps the continuation. That callback
 * later resumes the caller with the file or an exception. saveWatermarkImage passes the work to a
 * new WaterMarkImageSaver on each call.
 */
package com.bytedance.i18n.init_share.transformer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.fresco.download.FileDownloadListener
import com.bytedance.i18n.sdk.share.media.MediaTransformer
import com.ss.android.application.social.fetcher.ImageListFetcher
import com.ss.android.application.social.fetcher.buildImageUriRequest
import com.ss.android.application.social.impl.DownloadUnknownException
import com.ss.android.application.social.impl.GifDownloadFileNotExistException
import com.ss.android.application.social.impl.WaterMarkImageSaver
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.`as`
import kotlinx.coroutines.suspendCancellableCoroutine

@ServiceBinding(MediaTransformer::class)
public class ShareMediaTransformer : MediaTransformer {

    override suspend fun getGifUrl(stringUri: String): String? {
        val gifDownloadInfos =
            ImageListFetcher.fetchImageList(stringUri.buildImageUriRequest(), "get_single_gif_url")
        // Only the first fetched entry is used; a null or empty list gives null instead of failing
        // on index 0.
        return if (gifDownloadInfos.isNullOrEmpty()) null else gifDownloadInfos[0].downloadUrl
    }

    /**
     * The caller stays suspended until the callback reports success or failure; a second report on
     * the same continuation would throw, so the loader must report only one outcome.
     */
    override suspend fun downloadGif(activity: Activity, gifInfo: String, fileName: String): File =
        suspendCancellableCoroutine { cancellableCont ->
            FrescoImageLoader.downloadFile(
                activity,
                gifInfo,
                fileName,
                FileDownloadCallback(cancellableCont),
                true
            )
        }

    override fun saveWatermarkImage(
        material: WatermarkMaterial,
        context: Context,
        saveDir: String,
        fileName: String?,
        comporessFormat: Bitmap.CompressFormat?
    ): `as`<Uri> {
        val waterMarkImageSaver =
            WaterMarkImageSaver()
        return waterMarkImageSaver.saveImage(
            context,
            material,
            saveDir,
            // fileName and comporessFormat are not used; a random JPEG name is saved instead
            "${UUID.randomUUID()}.jpeg",
            Bitmap.CompressFormat.JPEG
        )
    }


    class FileDownloadCallback(
        private val continuation: CancellableContinuation<File>,
    ) : FileDownloadListener {

        override fun onProgress(progress: Int) {
            super.onProgress(progress)
        }

        override fun onMessage(message: String) {
            super.onMessage(message)
        }

        override fun onSuccess(file: File) {
            // A reported success still checks the file; if it is missing, the caller gets
            // GifDownloadFileNotExistException instead.
            if (file.exists()) {
                continuation.resume(file)
            } else {
                continuation.resumeWithException(GifDownloadFileNotExistException())
            }
        }

        override fun onFailure(message: String?, throwable: Throwable?) {
            // The listener's own throwable wins; without one, the message (or an empty string if
            // it is null) is wrapped in DownloadUnknownException, so the caller always gets an
            // exception.
            continuation.resumeWithException(throwable ?: DownloadUnknownException(message.orEmpty()))
        }
    }

}
