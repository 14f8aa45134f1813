/*
 * Saves editor covers as files in a trace's workspace directory, and measures sticker sizes in
 * pixels. Image format and quality are read from the UGC settings at call time. The format string
 * sets both the Bitmap compression format and the file extension through the two string helpers.
 * Both save functions switch to the shared thread pool dispatcher, build a random file name in the
 * trace directory, and return that file after the write call.
 */
package com.bytedance.i18n.ugc.ve.editor

import android.graphics.Bitmap
import com.bytedance.i18n.mediaedit.editor.ImageEditor
import com.bytedance.i18n.mediaedit.editor.MediaEditor
import com.bytedance.i18n.mediaedit.editor.model.BaseStickerModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.util.subFile
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/**
 * Matching is exact and case-sensitive, so any other string, including "PNG" or an empty one,
 * falls back to JPEG.
 */
private fun parseCompressFormat(imageFormat: String) =
    when (imageFormat) {
        "png" -> Bitmap.CompressFormat.PNG
        "jpeg" -> Bitmap.CompressFormat.JPEG
        "webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }

internal fun String.toCompressFormat() = parseCompressFormat(this)

/**
 * Only "jpeg" is rewritten, to "jpg". "png", "webp" and any other value pass through unchanged, so
 * the extension is not limited to the three formats above.
 */
private fun String.normalizeExtension(): String = when (this) {
    "jpeg" -> "jpg"
    else -> this
}

internal fun String.toFileExtension(): String = normalizeExtension()

/**
 * 计算贴纸在预览区域内的宽高（像素），points 依次为左、上、右、下的相对坐标
 */
fun computeStickerSize(imageEditor: ImageEditor, stickerModel: BaseStickerModel): Pair<Float, Float>? {
    // Width is right minus left and height is top minus bottom, each scaled by the preview size.
    // For example, points 0.2, 0.8, 0.6, 0.3 on a 1000 by 500 preview give 400 by 250. Returns
    // null if the preview rect or the points are missing.
    val previewRect = imageEditor.previewRect ?: return null
    val points = imageEditor.getStickerPoints(stickerModel.id) ?: return null
    return (points[2] - points[0]) * previewRect.width() to
        (points[1] - points[3]) * previewRect.height()
}

/**
 * 计算贴纸在媒体画面内的宽高（像素），points 依次为左、上、右、下的相对坐标
 */
fun computeStickerSize(mediaEditor: MediaEditor, stickerModel: BaseStickerModel): Pair<Float, Float>? {
    val points = mediaEditor.getStickerPoints(stickerModel.id) ?: return null
    // Same calculation as above, but scaled by the media's own size instead of the on-screen
    // preview.
    val r = mediaEditor.mediaSize()
    return (points[2] - points[0]) * r.width to
        (points[1] - points[3]) * r.height
}

/**
 * 保存 Bitmap 作为封面
 */
internal suspend fun saveBitmapCover(traceId: String, cover: Bitmap): File {
    return withContext(ThreadPools.dispatcher()) {
        val imageFilterSettings = UgcSettingsReader.instance
        val format = imageFilterSettings.imageFormat.toCompressFormat()
        val extension = imageFilterSettings.imageFormat.toFileExtension()
        // Bitmap covers use the thumbnail quality setting, while the editor cover below uses the
        // image quality setting.
        val quality = imageFilterSettings.thumbnailQuality
        // The escaped dollar sign is literal, so file names look like "<uuid>$.jpg".
        WorkspacePaths.traceDir(traceId).subFile(UUID.randomUUID().toString() + "\$.$extension")
            .also { cacheFile ->
                MediaStoreHelper.saveBitmap(
                    bitmap = cover,
                    file = cacheFile,
                    exeDispatcher = ThreadPools.dispatcher(), format = format,
                    quality = quality
                )
            }
    }
}

/**
 * 保存 ImageEditor 当前内容作为封面
 */
internal suspend fun ImageEditor.saveImageEditorCover(traceId: String): File {
    return withContext(ThreadPools.dispatcher()) {
        val imageFilterSettings = UgcSettingsReader.instance
        val extension = imageFilterSettings.imageFormat.toFileExtension()
        val quality = imageFilterSettings.imageQuality
        WorkspacePaths.traceDir(traceId).subFile(UUID.randomUUID().toString() + "\$.$extension")
            .also { coverFile -> saveImage(coverFile.absolutePath, quality) }
    }
}
