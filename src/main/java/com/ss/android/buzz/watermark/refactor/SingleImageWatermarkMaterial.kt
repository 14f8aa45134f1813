/*
 * Carries the read-only data for a single-image watermark. Most optional fields default to null,
 * false or zero, and watermarkType defaults to the single-image marker string.
 */
package com.ss.android.buzz.watermark.refactor

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo

class SingleImageWatermarkMaterial(
    val header: WatermarkInfo,
    val textContent: RichTextWatermark,
    val text: String? = null,
    val enabled: Boolean = false,
    val fontSize: Int = 0,
    val title: String?,
    val showIcon: Boolean,
    val image: BzImage? = null,
    val subtitle: String?,
    override val watermarkType: String = "SingleImageWaterMarkMaterialMarker"
) : WatermarkMaterial() {

    companion object
}
