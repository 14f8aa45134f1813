/*
 * Describes one upload: the file path, MIME type, channel and optional state and trace ids. A
 * mutable JSON extras object carries the photo quality type.
 */
package com.bd.i18n.lib.slowboat.chain

import org.json.JSONObject

data class UploadChainBean(
    val filePath: String,
    val stateID: Long?,
    val mimeType: String,
    val channel: String,
    val traceId: String?,
    val quickPassExtra: JSONObject = JSONObject(),
    val ignoreFileChecking: Boolean = false
){
    /**
     * True for any MIME type containing "image", for example "image/png".
     */
    val isImage: Boolean
        get() = mimeType.contains("image")

    val stateId: Long?
        get() = stateID

    /**
     * Yields 0 when the key is absent because optInt defaults to zero.
     */
    val ugcPhotoQualityType: Int
        get() = quickPassExtra.optInt("ugc_photo_quality_type")

    fun setUgcPhotoQualityType(type: Int) {
        quickPassExtra.put("ugc_photo_quality_type", type)
    }
}
