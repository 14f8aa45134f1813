/*
 * Resizes an image picked for a template to the template's canvas size and writes the result as a
 * PNG into the trace's workspace directory. resizeImageForTemplate checks its inputs and picks the
 * canvas size and output path, then resizeAndSave reads the EXIF rotation, maps the style string
 * to a BitmapUtils mode and saves the bitmap. Whenever resizing is skipped or fails, callers get
 * the original path back; they get null only when the source file is missing.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser.utils

import android.graphics.Bitmap
import com.bytedance.i18n.ugc.mv.TemplateImageResetInfo
import com.ss.android.article.ugc.util.FileUtils
import com.bytedance.i18n.ugc.utils.FileUtils as MediaFileUtils
import com.ss.android.article.ugc.workspace.trace.WorkspacePaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

public object ImageResetHelper {
    private fun getTimestampName(suffix: String): String {

        // Names carry millisecond precision and always use the GMT+8 zone regardless of device
        // locale, so two calls within the same millisecond produce the same name.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HHmmssSSS", Locale.US)

        var name = sdf.format(Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).time)
        name += suffix
        return name
    }

    public fun resizeImageForTemplate(
        templateImageResetInfo: TemplateImageResetInfo?,
        traceId: String, filePath: String): String? {
        if (!MediaFileUtils.isFileExist(filePath)){
            return null
        }
        if (templateImageResetInfo == null) {
            return filePath
        }
        // A zero template dimension falls back to a 720×1280 canvas on that axis.
        val imageW = if (templateImageResetInfo.imageW == 0) {
            720
        } else {
            templateImageResetInfo.imageW
        }
        val imageH = if (templateImageResetInfo.imageH == 0) {
            1280
        } else {
            templateImageResetInfo.imageH
        }
        val file = WorkspacePaths.getTraceDir(traceId)

        // A null from getImageSize returns the original path instead of attempting a resize.
        BitmapUtils.getImageSize(filePath) ?: return filePath

        val newImagePath = FileUtils.subFile(file, getTimestampName(".bmp"))

        val res = resizeAndSave(filePath, newImagePath.absolutePath,
            imageW, imageH, templateImageResetInfo.imageStyle)

        return if (res) {
            newImagePath.absolutePath
        } else{
            filePath
        }
    }

    private fun resizeAndSave(filePath: String,
                              newImagePath: String,
                              canvasWidth: Int, canvasHeight: Int, imageStyle: String): Boolean {
        if (!MediaFileUtils.isFileExist(filePath)) {
            return false
        }

        val rotate = BitmapUtils.getExifRotation(filePath)

        // Only the three exact style strings are recognized; any other value, including an empty
        // one, uses width mode.
        val mode = when (imageStyle){
            "AspectFit" -> BitmapUtils.fitMode
            "AspectFill" -> BitmapUtils.fillMode
            "AspectWidth" -> BitmapUtils.widthMode
            else -> BitmapUtils.widthMode
        }
        val bitmap = BitmapUtils.loadScaledBitmap(filePath,
                canvasWidth, canvasHeight, rotate, mode) ?: return false
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        val result = BitmapUtils.saveBitmap(
            bitmap, File(newImagePath), 100, Bitmap.CompressFormat.PNG)

        return result
    }

}
