package com.android.ss.fresco

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import com.bytedance.i18n.sdk.fresco.download.DownloadListener
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Saves images from the network into a folder, one file per URL, and finds them there again.
 */
object FrescoImageLoader {
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The file that the image of the URL is saved under in the folder, if it is there. */
    fun getCachedFile(url: String?, dirPath: String?): File? {
        if (url.isNullOrEmpty()) return null
        return File(dirPath ?: defaultDir(), fileNameOf(url)).takeIf { it.isFile }
    }

    /**
     * Downloads the image into savePath (or dirPath, else the app's image folder). An image already
     * saved there counts as done unless overwrite is set.
     */
    fun downloadImage(
        activity: Activity?,
        url: String?,
        callback: ImageDownloadCallback? = null,
        isFresco2: Boolean = false,
        dirPath: String? = null,
        savePath: String? = null,
        overwrite: Boolean = false
    ) {
        download(activity, url, savePath ?: dirPath, callback, overwrite)
    }

    fun download(
        activity: Activity?,
        url: String?,
        dirPath: String? = null,
        callback: ImageDownloadCallback? = null,
        overwrite: Boolean = false,
        notifyMediaStore: Boolean = false
    ) {
        if (url.isNullOrEmpty()) {
            callback?.onFailure("empty url", null)
            return
        }
        val target = File(dirPath ?: defaultDir(), fileNameOf(url))
        if (!overwrite && target.isFile) {
            callback?.onSuccess(target)
            return
        }
        downloadTo(url, target, callback)
    }

    /** Saves what url holds as target, on a worker thread; callback hears of the end on the main thread. */
    fun downloadTo(url: String, target: File, callback: ImageDownloadCallback?) {
        executor.execute {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw IOException("HTTP " + response.code())
                    target.parentFile?.mkdirs()
                    val part = File(target.path + ".part")
                    part.outputStream().use { body.byteStream().copyTo(it) }
                    if (!part.renameTo(target)) {
                        part.copyTo(target, overwrite = true)
                        part.delete()
                    }
                }
                mainHandler.post { callback?.onSuccess(target) }
            } catch (e: Exception) {
                mainHandler.post { callback?.onFailure(e.message, e) }
            }
        }
    }

    /** Saves the image ahead of its use, so that getCachedFile finds it in the folder later. */
    fun prefetch(
        activity: Activity?,
        url: String?,
        callback: ImageDownloadCallback?,
        dirPath: String?,
        savePath: String?,
        isFresco2: Boolean,
        overwrite: Boolean,
        notifyMediaStore: Boolean
    ) {
        download(activity, url, savePath ?: dirPath, callback, overwrite, notifyMediaStore)
    }

    /** Where the images and GIFs that the user saves go. */
    class DownloadConfig(val dirPath: String)

    fun getDownloadConfig(): DownloadConfig = DownloadConfig(savedDir())

    /** The file name that the image under key is saved as. */
    fun getImageRequest(key: String): String = fileNameOf(key)

    /** Whether the user already saved the image under key. */
    fun isDownloaded(key: String): Boolean = File(savedDir(), fileNameOf(key)).isFile

    /** Saves the GIF at url as fileName in the user's folder. */
    fun downloadGif(activity: Activity?, url: String, fileName: String, listener: DownloadListener, notifyMediaStore: Boolean) {
        listener.onStart(url)
        downloadTo(url, File(savedDir(), fileName), listener)
    }

    private fun savedDir(): String {
        val context = AppContextHolder.getInstance().getApplication()
        return (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")).absolutePath
    }

    /** The name a URL's image is saved under: the MD5 of the URL, in hex. */
    fun fileNameOf(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun defaultDir(): String =
        File(AppContextHolder.getInstance().getApplication().cacheDir, "images").absolutePath
}
