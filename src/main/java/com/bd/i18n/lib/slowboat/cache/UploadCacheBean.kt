/*
 * Gson-mapped record pairing a file key with an upload key and a timestamp, stored under
 * snake_case JSON names.
 */
package com.bd.i18n.lib.slowboat.cache

import com.google.gson.annotations.SerializedName

data class UploadCacheBean(
    @SerializedName("file_key")
    val fileKey: String,
    @SerializedName("upload_tos_key")
    val uploadTosKey: String,
    @SerializedName("upload_timestamp")
    val uploadTimestamp: Long,
)
