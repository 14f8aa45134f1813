/*
 * Turns chosen media records into chooser result items. When copying is forced, or the app runs
 * under scoped storage, it first copies each file into a workspace directory for the trace.
 * copyUriToFile does the copy on the cached thread pool. parseToResultItem picks the copy's path
 * or the original path and reads the real dimensions. parseToResultItems maps a whole list and
 * shows a loading UI while copies run. Records that are neither images nor videos drop out of the
 * list.
 */
package com.bytedance.mediachooser.utils

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.media.MediaUriMapper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.ugc.utils.FileUtils.getImageSize
import com.bytedance.i18n.ugc.utils.FileUtils.getVideoSize
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.VideoInfo2
import com.ss.android.article.ugc.util.ensureFile
import com.ss.android.article.ugc.util.FileUtils.subFile
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import com.ss.android.uilib.base.withLoading
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * True only on Android 10 or later when the app has not kept legacy external storage; for example,
 * an Android 10 device with legacy storage still in effect gives false, so no copies are made.
 */
val isScopedStorage: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()

/**
 * Replaces dstFile with the bytes behind srcUri, after mapping it through MediaUriMapper, and
 * returns the file's absolute path; the result is null when opening or copying throws.
 */
suspend fun copyUriToFile(
    srcUri: Uri,
    dstFile: File
): String? {

    return withContext(ThreadPools.sCached) {
        try {
            System.currentTimeMillis()
            val contentResolver = AppContextHolder.getInstance().context.getContentResolver()
            // Deleting first means stale bytes from an earlier copy are not left behind when the
            // stream below is null.
            if (dstFile.exists()) {
                dstFile.delete()
            }

            dstFile.ensureFile()
            // A null stream skips the copy; the target path is still returned
            contentResolver.openInputStream(MediaUriMapper.mapUriByOid(srcUri))?.use { inputStream ->
                FileOutputStream(dstFile).use { outputStream ->
                    inputStream.copyTo(outputStream, 2048)
                }
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            // The labelled return makes null the result of withContext and skips the path lookup
            // below.
            return@withContext null
        }
        try {
            System.currentTimeMillis()
            dstFile.absolutePath
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            null
        }
    }
}

suspend fun MediaInfo2.parseToResultItem(
    traceID: String,
    forceAction: Boolean
): MediaChooserResultItem? {
    return when (this) {
        is ImageInfo2 -> {
            // Copies only when the record has a content uri; otherwise, or when the copy fails,
            // newLocalUrl stays null and the stored path is used.
            val newLocalUrl = if (forceAction || isScopedStorage) {
                uri?.let {
                    val dstFile =
                        subFile(WorkspacePaths.createDirOnce(traceID), path)
                    copyUriToFile(
                        it,
                        dstFile
                    )
                }
            } else {
                null
            }
            val path= newLocalUrl ?: path
            // The size is read from whichever path was chosen; when it can't be read, the record's
            // stored width and height are kept.
            val imageSize = withContext(ThreadPools.sCached) {
                getImageSize(path)
            }
            MediaChooserPictureResultItem(
                path,
                mimeType,
                isTypeSame,
                imageSize?.first ?: imageWidth,
                imageSize?.second ?: imageHeight,
                dateTaken
            )
        }
        is VideoInfo2 -> {
            // Same choice as for images, with videoPath as the source of the copy's name and as
            // the fallback.
            val newLocalUrl = if (forceAction || isScopedStorage) {
                uri?.let {
                    val dstFile =
                        subFile(WorkspacePaths.createDirOnce(traceID), videoPath)
                    copyUriToFile(
                        it,
                        dstFile
                    )
                }
            } else {
                null
            }
            val path=newLocalUrl ?: videoPath

            val videoSize = withContext(ThreadPools.sCached) {
                getVideoSize(path )
            }
            // Falls back to the record's imageWidth and imageHeight when getVideoSize yields null.
            MediaChooserVideoResultItem(
                path,
                mimeType,
                isTypeSame,
                "",
                duration,
                videoSize?.first ?: imageWidth,
                videoSize?.second ?: imageHeight,
                dateTaken
            )
        }
        else -> null
    }

}

suspend fun Fragment.parseToResultItems(
    mediaInfoList: List<MediaInfo2>,
    traceID: String,
    forceAction: Boolean
): List<MediaChooserResultItem> {
    // The loading UI is shown only on the copying path; in every branch the results keep the input
    // order, minus records that map to null.
    return if (forceAction || isScopedStorage) {
        val resultItems = withLoading {
            mediaInfoList.map { it.parseToResultItem(traceID, forceAction) }
                .filterNotNull()
        }
        // Parse without the loading UI when it yields no result
        resultItems ?: mediaInfoList.map { it.parseToResultItem(traceID, forceAction) }
            .filterNotNull()
    } else {
        // Nothing is copied here, so each item keeps its stored path.
        mediaInfoList.map { it.parseToResultItem(traceID, forceAction) }
            .filterNotNull()
    }
}

/** The result items of the chosen media, as the chooser page hands them on; forceAction copies them in. */
suspend fun loadMedia(fragment: Fragment, mediaInfoList: List<MediaInfo2>, traceID: String?, forceAction: Boolean) =
    fragment.parseToResultItems(mediaInfoList, traceID ?: "", forceAction)
