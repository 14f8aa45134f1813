/*
 * Downloads a media item into shared storage and reports each stage back to the item's task.
 * startDownload runs on the main thread and goes through three steps in order: a network and
 * duplicate check, then a URL check that can fill in a fallback URL from the media key, then an
 * enqueue through VideoDownloadUtil on an IO thread. The enqueue passes this object as the
 * listener. If either check fails, the task is removed from MediaDownloadManager. Later callbacks
 * find the task by the DownloadInfo name through the injected download API and push progress and
 * finish states to it.
 */
package com.ss.android.buzz.mediadownloader

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.ss.android.application.article.video.api.DownloadApi as DownloadMngNerve
import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.DownloadTask as VideoTaskCell
import com.ss.android.bean.MediaItemData
import com.ss.android.buzz.videodowload.util.VideoDownloadUtil
import com.ss.android.framework.retrofit.encoding.UrlEncoder
import com.ss.android.socialbase.downloader.c.c
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The overrides below receive the callbacks for every download this object enqueues.
 * downloadMngNerve is the only route from a callback's DownloadInfo name back to its task.
 */
class BuzzMediaDownloader(private val downloadMngNerve: DownloadMngNerve) : c() {

    /**
     * The "OriginBegin" status is set synchronously before the coroutine starts. Each later step
     * runs only if the previous one returned true, so a URL fallback is never built for an item
     * that failed the network or duplicate check.
     */
    fun startDownload(taskCell: VideoTaskCell, context: Context) {
        taskCell.updateStatus(taskCell.mediaData.mediaKey, "OriginBegin")
        GlobalScope.launch(ThreadPools.main()) {
            if (!precheckDownload(taskCell, context)) {
                MediaDownloadManager.removeTask(taskCell)
                return@launch
            }
            if (!checkUrlValid(taskCell)) {
                MediaDownloadManager.removeTask(taskCell)
                return@launch
            }
            startDownloadTask(taskCell, context)
        }
    }

    // Download failed
    override fun a(info: DownloadInfo?, e: BaseException?) {
        super.a(info, e)
        info?.let {
            // A failure finishes the task with success false and code -2. A null exception falls
            // back to the generic "ErrorOccur" message.
            val errorMsg = e?.errorMessage ?: "ErrorOccur"
            val downLoadId = it.name
            downloadMngNerve.findTask(downLoadId)?.finishState(downLoadId, false, errorMsg, -2)
        }
    }

    // Download progress
    override fun c(info: DownloadInfo?) {
        super.c(info)
        info?. let {
            // Progress is reported only while ap() is below ar(), so this path never sends 100.
            // For example, ap()=30 and ar()=120 give (30/120*100).toInt() = 25, with any fraction
            // truncated.
            if (it.ap() < it.ar()) {
                val progress = (it.ap().toFloat() / it.ar() * 100).toInt()
                val downloadId = it.name
                downloadMngNerve.findTask(downloadId)?.updateProgress(downloadId, progress, "")
            }
        }
    }

    // Download completed
    override fun e(info: DownloadInfo?) {
        super.e(info)
        info?. let {
            val downLoadId = it.name
            // Completion finishes the task with success true, an empty message and code -1.
            downloadMngNerve.findTask(downLoadId)?.finishState(downLoadId, true, "", -1)
        }
    }

    /**
     * Returns null when the registry lookup yields nothing or encoding throws. The caller turns
     * null into "", which then fails the URL check.
     */
    private fun encodeFileName(input: String?): String? {
        return try {
            ClassRegistry.getOrNull(UrlEncoder::class.java, 91, 2)?.encode(input ?: "", "helo", 0)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * For example, tag "MyApp" gives "Movies/MyApp/". The trailing separator matches the
     * relative-path value compared in queryMediaUri.
     */
    private fun buildRelativePath(tag: String): String {
        return Environment.DIRECTORY_MOVIES + "/" + normalizeRelativePath(tag)
    }

    private fun normalizeRelativePath(tag: String): String {
        var relativePath = ""
        if (tag.isNotEmpty() && !tag.isBlank()) {
            // Empty segments are dropped and each kept one is followed by the separator, so "a//b"
            // and "/a/b/" both become "a/b/". An empty or blank tag yields "".
            val split = tag.split(File.separator).filter { it.isNotEmpty() }
            for (item in split) {
                relativePath += item + File.separator
            }
        }
        return relativePath
    }

    private fun buildExternalPath(destName: String, relativePath: String): String {
        return File(
            Environment.getExternalStorageDirectory(),
            relativePath + destName
        ).absolutePath
    }

    private fun <T> isNotNull(value: T?): Boolean {
        return value != null
    }

    suspend fun checkUrlValid(taskCell: VideoTaskCell) : Boolean {
        val usableUrls = taskCell.mediaData.allMediaUrl
        // The fallback URL is written into allMediaUrl itself. It is appended when the list is
        // empty and replaces only index 0 when the first entry is empty.
        if (usableUrls.size < 1 || usableUrls[0].isEmpty()) {
            // Convert original file name to url code as default url for download
            val mediaKey = taskCell.mediaData.mediaKey
            val strUrlCode =
                withContext(ThreadPools.io()) {
                    // Only the part before the first dot is encoded, so "clip.mp4" encodes "clip".
                    // A key without a dot is encoded whole.
                    encodeFileName(mediaKey.split(".")[0])
                }
            if (usableUrls.isEmpty()) {
                usableUrls.add(strUrlCode ?: "")
            } else {
                usableUrls[0] = strUrlCode ?: ""
            }
        }
        val mediaKey = taskCell.mediaData.mediaKey
        // The list is checked again after any fallback. The result is reported with code -1 on
        // success or WRONG_VIDEO_URL on failure, and then returned.
        return (
            (taskCell.mediaData.allMediaUrl.size >= 1) &&
                taskCell.mediaData.allMediaUrl[0].isNotEmpty()
            ).apply {
            if (this) {
                taskCell.updateCheckState(mediaKey, true, "DataCheckSuccess", -1)
            } else {
                taskCell.updateCheckState(mediaKey, false, ErrorMsg.WRONG_VIDEO_URL.name, ErrorMsg.WRONG_VIDEO_URL.value)
            }
        }
    }

    suspend fun precheckDownload(taskCell: VideoTaskCell, context: Context): Boolean {
        val mediaKey = taskCell.mediaData.mediaKey
        // Check if network is accessible
        if (!CoreUtils.networkHelper.isNetworkAvailable()) {
            taskCell.updateState(mediaKey, false, ErrorMsg.NETWORK_NOT_AVALABLE.name, ErrorMsg.NETWORK_NOT_AVALABLE.value)
            return false
        }

        val ret = prepareMediaFile(taskCell.mediaData, context)
        // A result of Int.MIN_VALUE ends the precheck. It is reported as already downloaded, with the success
        // flag set to true.
        if (ret == Int.MIN_VALUE) {
            taskCell.updateState(mediaKey, true, ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.name, ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value)
            return false
        }

        // Only the Int.MIN_VALUE sentinel is acted on. Any media type value from prepareMediaFile
        // counts as passing.
        taskCell.updateState(mediaKey, true, "PreCheckSuccess", -1)

        return true
    }

    suspend fun prepareMediaFile(mediaData: MediaItemData, context: Context): Int {
        return withContext(ThreadPools.io()) {
            val fileName = mediaData.mediaKey
            val customSavePath = mediaData.mediaCustomSavePath
            val outFile = File(customSavePath, fileName)
            // Existence is looked up by file name in the default tag's Movies folder, not in
            // mediaCustomSavePath.
            val exist =  isNotNull(queryMediaUri(context, outFile.name, DEFAULT_TAG) )

            if (!mediaData.isOverwriteAllowed && exist) {
                Int.MIN_VALUE
            } else {
                val handleType: Int = VideoDownloadUtil.getMediaType(fileName)
                // Only media type 2 gets a MediaStore entry inserted before the download starts.
                // The type is returned in every non-duplicate case.
                if (handleType == 2) {
                    MediaStoreHelper.insertFile(context, outFile, tag = DEFAULT_TAG)
                }
                handleType
            }
        }
    }

    suspend fun startDownloadTask(taskCell: VideoTaskCell, context: Context): Boolean {
        return withContext(ThreadPools.main()) {
            val mediaKey = taskCell.mediaData.mediaKey
            val ret = downloadMedia(taskCell.mediaData, context)
            // The enqueue result is mapped on the main thread so the toast and state updates
            // happen there. -2 means a bad URL, -1 a bad download ID, and 0 an item already
            // downloading.
            when (ret) {
                -2 -> {
                    taskCell.updateCheckState(mediaKey, false, ErrorMsg.WRONG_VIDEO_URL.name, ErrorMsg.WRONG_VIDEO_URL.value)
                    false
                }
                -1 -> {
                    taskCell.finishState(mediaKey, false, ErrorMsg.WRONG_DOWNLOAD_ID.name, ErrorMsg.WRONG_DOWNLOAD_ID.value)
                    false
                }
                0 -> {
                    ToastUtils.showResource(R.string.by_, Toast.LENGTH_SHORT)
                    taskCell.finishState(mediaKey, false, ErrorMsg.VIDEO_IS_DOWNLOADING.name, ErrorMsg.VIDEO_IS_DOWNLOADING.value)
                    false
                }
                else -> {
                    // Any other value, including one below -2, is stored as the task's download
                    // ID.
                    taskCell.downloadId = ret
                    taskCell.updateDownloadStatus(mediaKey, "DownloadStart")
                    true
                }
            }
        }
    }

    suspend fun downloadMedia(mediaData: MediaItemData, context: Context): Int =
        withContext(ThreadPools.io()) {
            // Passing this object as the listener routes this download's callbacks to the
            // overrides above.
            VideoDownloadUtil.enqueue(
                mediaData.mediaKey,
                mediaData.allMediaUrl,
                this@BuzzMediaDownloader,
                context,
                mediaData.mediaCustomSavePath)
        }

    suspend fun queryMediaUri(context: Context, fileName: String, tag: String): Uri? {
        val relativePath = buildRelativePath(tag)
        val selection =
            MediaStore.Video.Media.DISPLAY_NAME + " = ? and " +
                MediaStore.Video.Media.RELATIVE_PATH + " = ?"
        val selectionArgs = arrayOf(fileName, relativePath)
        val contentUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // On Q and later the row is matched by display name plus relative path, for example
        // "clip.mp4" and "Movies/MyApp/". Earlier versions match the DATA column against the
        // absolute path under external storage, for example "<external>/Movies/MyApp/clip.mp4".
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreHelper.query(context, contentUri, selection, selectionArgs)
        } else {
            val outPutPath = buildExternalPath(fileName, relativePath)
            val selectionMode = MediaStore.Video.Media.DATA + " = ?"
            MediaStoreHelper.query(context, contentUri, selectionMode, arrayOf(outPutPath))
        }
    }

    companion object {
        /**
         * Read from the application context once, when the companion is first accessed.
         */
        val DEFAULT_TAG = AppContextHolder.get().getAppName()
    }
}
