package com.ss.android.buzz.watermark.refactor

/**
 * What a watermark is made from; its type picks the one watermark maker that draws it.
 */
abstract class WatermarkMaterial {
    abstract val watermarkType: String

    fun type(): String = watermarkType
}
