/*
 * Holds optional text, with NoWatermarkRenderer's marker type as default.
 */
package com.ss.android.buzz.watermark.refactor

class TextWatermarkMaterial(
    val text: String?,
    override val watermarkType: String = "NoWaterMarkerMaterialMarker"
) : WatermarkMaterial() {

    companion object
}
