/*
 * Holds the fields of a fetched video as read or written by Gson. Each SerializedName key equals
 * its property name except isDuplicateRes, which maps to is_duplicate_res. Every property has a
 * default, so a no-argument VideoResource has null text fields, 0 progress and error code, and
 * false flags. getDuration parses mVideoMediaInfo as JSON and picks the key according to
 * mFromBDUploader.
 */
package com.bd.i18n.lib.slowboat

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class VideoResource(
    @SerializedName("mVideoId")
    val mVideoId: String? = null,
    @SerializedName("mCoverUrl")
    val mCoverUrl: String? = null,
    @SerializedName("mCoverUri")
    val mCoverUri: String? = null,
    @SerializedName("mTosKey")
    val mTosKey: String? = null,
    @SerializedName("mLog")
    val mLog: JSONObject? = null,
    @SerializedName("mObjectId")
    val mObjectId: String? = null,
    @SerializedName("mSecretKey")
    val mSecretKey: String? = null,
    @SerializedName("mAlgorithm")
    val mAlgorithm: String? = null,
    @SerializedName("mVersion")
    val mVersion: String? = null,
    @SerializedName("mSourceMd5")
    val mSourceMd5: String? = null,
    @SerializedName("mExtra")
    val mExtra: String? = null,
    @SerializedName("mPlainObjectId")
    val mPlainObjectId: String? = null,
    @SerializedName("mProgress")
    val mProgress: Long? = 0,
    @SerializedName("mErrcode")
    val mErrcode: Long? = 0,
    @SerializedName("mVideoMediaInfo")
    val mVideoMediaInfo: String? = null,
    @SerializedName("mEncryptionVideoTosKey")
    val mEncryptionVideoTosKey: String? = null,
    @SerializedName("is_duplicate_res")
    val isDuplicateRes: Boolean = false,
    @SerializedName("mFromBDUploader")
    val mFromBDUploader: Boolean? = false
) {
    /**
     * Reads mVideoId.
     */
    val videoId: String?
        get() = mVideoId


    /**
     * Returns null when mVideoMediaInfo is null or the parse fails. For example, with
     * mFromBDUploader true and {"Duration":12.5} the result is 12.5. With false or null it reads
     * lowercase duration instead, so the same text yields null.
     */
    suspend fun getDuration(): Double? {
        return mVideoMediaInfo?.let {
            try {
                // getDouble throws when the key is missing or its value is not numeric, and
                // JSONObject throws on malformed text; the catch below turns both into null.
                if (mFromBDUploader == true) JSONObject(it).getDouble("Duration") else JSONObject(it).getDouble("duration")
            } catch (_: Exception) {
                null
            }
        }
    }
}
