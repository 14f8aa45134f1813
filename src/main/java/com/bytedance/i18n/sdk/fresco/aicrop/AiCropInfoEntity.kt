package com.bytedance.i18n.sdk.fresco.aicrop

/**
 * The crop rectangle that the image server chose for the image under [delegateKey].
 */
data class AiCropInfoEntity(
    val delegateKey: String,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    companion object {
        /**
         * Reads a crop location written as "left,top,right,bottom"; null when it has another form.
         */
        @JvmStatic
        fun create(key: String, cropLoc: String): AiCropInfoEntity? {
            val values = cropLoc.split(",").map { it.trim().toIntOrNull() ?: return null }
            if (values.size != 4) return null
            return AiCropInfoEntity(key, values[0], values[1], values[2], values[3])
        }
    }
}
