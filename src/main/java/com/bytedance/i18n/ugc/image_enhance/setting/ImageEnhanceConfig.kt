/*
 * Gson-mapped settings for image enhancement: limits on input width and height, a super-resolution
 * boundary label and a JPEG quality value.
 */
package com.bytedance.i18n.ugc.image_enhance.setting

import com.google.gson.annotations.SerializedName

/**
 * Fields stay nullable, so a parsed value can be null; ImageEnhanceConfigProvider substitutes the
 * same defaults in that case.
 */
class ImageEnhanceConfig(
        @SerializedName("min_input_image_width")
        val minInputImageWidth: Int? = 50,
        @SerializedName("max_input_image_width")
        val maxInputImageWidth: Int? = 2128,
        @SerializedName("min_input_image_height")
        val minInputImageHeight: Int? = 50,
        @SerializedName("max_input_image_height")
        val maxInputImageHeight: Int? = 4046,
        @SerializedName("super_resolution_boundary")
        val superResolutionBoundary: String? = "540p",
        @SerializedName("jpeg_image_quality")
        val jpegImageQuality: Int? = 85) {

    companion object {
    }
}
