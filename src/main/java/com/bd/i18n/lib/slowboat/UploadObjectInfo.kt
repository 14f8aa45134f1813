/*
 * Gson-mapped upload object description; mErrorCode defaults to 0, and mImageTosKey, mMetaInfo and
 * mEncryptionMeta default to null.
 */
package com.bd.i18n.lib.slowboat

import com.google.gson.annotations.SerializedName

data class UploadObjectInfo(
    @SerializedName("mImageTosKey")
    val mImageTosKey: String? = null,
    @SerializedName("mErrorCode")
    val mErrorCode: Long? = 0,
    @SerializedName("mMetaInfo")
    val mMetaInfo: String? = null,
    @SerializedName("mEncryptionMeta")
    val mEncryptionMeta: String? = null
)
