package com.ss.android.buzz.watermark.refactor

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.Deferred

/**
 * Makes the image of one kind of watermark material: markerType names the material's
 * watermarkType that it draws, loadBitmap renders it, and saveImage writes it to a file.
 */
interface WatermarkExporter<T : WatermarkMaterial> {
    val markerType: String

    fun loadBitmap(context: Context, materialInfo: T): Deferred<Bitmap?>

    fun saveImage(
        context: Context,
        materialInfo: T,
        saveDir: String,
        saveName: String,
        compressFormat: Bitmap.CompressFormat
    ): Deferred<File?>
}
