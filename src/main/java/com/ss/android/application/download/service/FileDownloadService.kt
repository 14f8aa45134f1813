package com.ss.android.application.download.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import java.io.File

/** An image to save for the user: its address, and the post's author whose mark it carries. */
class WaterMarkMaterial(val url: String, val authorName: String?)

/** Saves an image that the user asked for into the folder of the download config, under the request's name. */
interface FileDownloadService {
    interface DownloadCallback {
        fun onStart()

        fun onSuccess(imgDir: File)

        fun onFail(errorCode: Int)
    }

    fun download(
        context: Context,
        callback: DownloadCallback,
        material: WaterMarkMaterial,
        config: FrescoImageLoader.DownloadConfig,
        fileName: String
    )
}

@ServiceBinding(FileDownloadService::class)
class FileDownloadServiceImpl : FileDownloadService {
    override fun download(
        context: Context,
        callback: FileDownloadService.DownloadCallback,
        material: WaterMarkMaterial,
        config: FrescoImageLoader.DownloadConfig,
        fileName: String
    ) {
        callback.onStart()
        FrescoImageLoader.downloadTo(material.url, File(config.dirPath, fileName), object : ImageDownloadCallback {
            override fun onSuccess(file: File) {
                material.authorName?.let { markImage(file, "@$it") }
                callback.onSuccess(file)
            }

            override fun onFailure(message: String?, t: Throwable?) {
                callback.onFail(-1)
            }
        })
    }

    /** Writes the mark into the saved image's lower left corner; a file that is no image stays as it is. */
    private fun markImage(file: File, mark: String) {
        val bitmap = BitmapFactory.decodeFile(file.path)?.copy(Bitmap.Config.ARGB_8888, true) ?: return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = bitmap.width / 24f
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        Canvas(bitmap).drawText(mark, paint.textSize / 2, bitmap.height - paint.textSize / 2, paint)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }
}
