/*
 * Holds an image upload outcome, the payload of ImageUploadResult.Success and
 * ImageUploadCallback.onSuccess, mapped by Gson under names equal to the property names.
 */
package com.bd.i18n.lib.slowboat

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists, and JSON without a key keeps
 * null, or 0 for mProgress and mErrcode.
 */
data class UploadImageInfo(
    @SerializedName("mEncryptionImageTosKey")
    val mEncryptionImageTosKey: String? = null,
    @SerializedName("mImageToskey")
    val mImageToskey: String? = null,
    @SerializedName("mSecretKey")
    val mSecretKey: String? = null,
    @SerializedName("mAlgorithm")
    val mAlgorithm: String? = null,
    @SerializedName("mVersion")
    val mVersion: String? = null,
    @SerializedName("mFileIndex")
    val mFileIndex: Int? = null,
    @SerializedName("mProgress")
    val mProgress: Long? = 0,
    @SerializedName("mErrcode")
    val mErrcode: Long? = 0,
    @SerializedName("mSourceMd5")
    val mSourceMd5: String? = null,
    @SerializedName("mExtra")
    val mExtra: String? = null,
    @SerializedName("mMetaInfo")
    val mMetaInfo: String? = null
)
