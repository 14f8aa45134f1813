/*
 * Models the server's reply to a publish request, filled by Gson from the JSON keys in the
 * annotations, and lets it be written to and read from a Parcel. Derived getters turn the raw
 * status and ids into success, unknown-status, retry and error-message answers. Once errorCode is
 * set, it takes precedence over the server message. fromError builds a reply from a thrown
 * exception instead of from a server response. writeToParcel and CREATOR must keep the same field
 * order, and the transient error fields are not carried across a parcel.
 */
package com.ss.android.article.ugc.upload

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.PureRichContent
import com.ss.android.utils.ExceptionUtils

/**
 * 发布结果的响应
 */
class UgcPublishResp(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("status")
    val status: Int? = -1,
    @SerializedName("group_id")
    val groupId: Long = 0L,
    @SerializedName("item_id")
    val itemId: Long = 0L,
    @SerializedName("vote_id")
    val voteId: Long = 0L,
    @SerializedName("x-tt-logid")
    var logId: String = "",
    @SerializedName("images")
    val imageTransRule: Array<ImageTransRule>? = null,

    @SerializedName("rich_contents")
    val richContents: List<PureRichContent>? = null) : Parcelable {
    /**
     * Marked transient, so Gson skips it by default. Only fromError sets it here, and it is
     * neither parcelled nor part of equals or hashCode.
     */
    @Transient
    var errorCode = ""
    /**
     * Also skipped by Gson and not parcelled, but unlike errorCode it is compared in equals and
     * hashCode. fromError copies the exception message here.
     */
    @Transient
    var detailInfo: String? = null

    val isUnknownStatus: Boolean
        get() = status != null && status == STATUS_UNKNOWN

    /**
     * Status 0 alone is not enough, because both ids must be positive: status 0 with itemId 0
     * gives false.
     */
    val isSuccess: Boolean
        get() = (status != null && status == STATUS_SUCCESS && itemId > 0 && groupId > 0)

    /**
     * Example: status 5 gives "status_5", and a null status gives "status_null".
     */
    val statusKey: String get() = "status_$status"

    /**
     * Only statuses 1, 5, 6 and 7 are retried. A null status, any other status, or a successful
     * reply returns false.
     */
    fun isRetryable(): Boolean {
        return if (isSuccess) false else listOf(1, 5, 6, 7).contains(status)
    }

    /**
     * Priority runs as follows. A non-empty errorCode wins. For status 0 or -1 the server message
     * is used, falling back to the then-empty errorCode. Any other status gives its key, so status
     * 3 gives "status_3".
     */
    val errorMessage: String
        get() = when {
            errorCode.isNotEmpty() -> errorCode
            (status != null && status == STATUS_SUCCESS) || (status != null && status == STATUS_UNKNOWN) -> if ("" != message) message else errorCode
            else -> "status_$status"
        }

    /**
     * Mixes the same fields that equals compares, hashing the array by content and counting a null
     * status or a null array as 0. richContents is left out of both methods.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (status ?: 0)
        result = 31 * result + groupId.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + voteId.hashCode()
        result = 31 * result + logId.hashCode()
        result = 31 * result + (imageTransRule?.contentHashCode() ?: 0)
        result = 31 * result + (detailInfo?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UgcPublishResp

        if (message != other.message) return false
        if (status != other.status) return false
        if (groupId != other.groupId) return false
        if (itemId != other.itemId) return false
        if (voteId != other.voteId) return false
        if (logId != other.logId) return false
        // Arrays are compared element by element through ImageTransRule.equals, not by reference.
        if (imageTransRule != null) {
            if (other.imageTransRule == null) return false
            if (!imageTransRule.contentEquals(other.imageTransRule)) return false
        } else if (other.imageTransRule != null) return false
        if (detailInfo != other.detailInfo) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UgcPublishResp(message=$message, status=$status, groupId=$groupId, itemId=$itemId, voteId=$voteId, logId=$logId, imageTransRule=${imageTransRule?.contentToString()}, richContents=$richContents)"
    }

    companion object {
        const val STATUS_UNKNOWN = -1
        const val STATUS_SUCCESS = 0
        const val EVENT_LOG_ID_KEY = "X-Tt-Logid"

        /**
         * The default constructor leaves status at -1, so the result reads as unknown status and
         * isSuccess is false. errorMessage then returns the code from ExceptionUtils when that
         * code is non-empty.
         */
        fun fromError(e: Throwable): UgcPublishResp {
            val ret = UgcPublishResp()
            ret.errorCode = ExceptionUtils.getErrorCode(e)
            ret.detailInfo = e.message
            return ret
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UgcPublishResp> {
            // Elements are read as written; the list type is only checked at compile time
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): UgcPublishResp {
                // Reads in exactly the order writeToParcel writes: message, the status flag and
                // value, the three ids, logId, then the two optional collections.
                val message = source.readString()!!
                val status = if (source.readInt() != 0) source.readInt() else null
                val groupId = source.readLong()
                val itemId = source.readLong()
                val voteId = source.readLong()
                val logId = source.readString()!!
                val imageTransRule = if (source.readInt() != 0) {
                    // Elements were written with each rule's own writeToParcel and no class
                    // header, so they are read back directly through ImageTransRule.CREATOR.
                    Array(source.readInt()) { ImageTransRule.CREATOR.createFromParcel(source) }
                } else {
                    null
                }
                val richContents = if (source.readInt() != 0) {
                    val length = source.readInt()
                    ArrayList<PureRichContent?>(length).apply {
                        repeat(length) {
                            // Each content was written with writeParcelable, so it is read back
                            // with a class loader, and a null element stays null in the list.
                            add(source.readParcelable(UgcPublishResp::class.java.classLoader))
                        }
                    }
                } else {
                    null
                }
                return UgcPublishResp(message, status, groupId, itemId, voteId, logId, imageTransRule,
                    richContents as List<PureRichContent>?)
            }

            override fun newArray(size: Int): Array<UgcPublishResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        // A nullable Int is written as a 1 or 0 presence flag, followed by the value only when
        // present.
        status?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeLong(groupId)
        dest.writeLong(itemId)
        dest.writeLong(voteId)
        dest.writeString(logId)
        imageTransRule?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { rule -> rule.writeToParcel(dest, 0) }
        } ?: dest.writeInt(0)

        // errorCode and detailInfo are not written, so a reply read back has them at their
        // defaults.
        richContents?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { content ->
                dest.writeParcelable(content, flags)
            }
        } ?: dest.writeInt(0)
    }

    /**
     * One entry of the images JSON array: the uri before upload, the resulting uri, and a status.
     */
    class ImageTransRule(
        @SerializedName("pre_upload_uri")
        val preUploadUri: String? = null,
        @SerializedName("result_uri")
        val resultUri: String? = null,
        @SerializedName("status")
        val status: Int? = null): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageTransRule) return false
            return preUploadUri == other.preUploadUri && resultUri == other.resultUri && status == other.status
        }

        override fun hashCode(): Int {
            // A null preUploadUri hashes to 0 through Kotlin's nullable hashCode.
            var result = preUploadUri.hashCode()
            result = 31 * result + (resultUri?.hashCode() ?: 0)
            result = 31 * result + (status?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ImageTransRule(preUploadUri=$preUploadUri, resultUri=$resultUri, status=${status})"
        }

        /**
         * Layout is the two strings, then a presence flag and the status; CREATOR reads them back
         * in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(preUploadUri)
            dest.writeString(resultUri)
            status?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)
        }

        companion object {
            const val STATUS_SUCCESS = 0
            const val STATUS_NEED_REUPLOAD = 1

            @JvmField
            val CREATOR = object : Parcelable.Creator<ImageTransRule> {
                override fun createFromParcel(source: Parcel): ImageTransRule {
                    return ImageTransRule(source.readString(), source.readString(),
                        if (source.readInt() != 0) source.readInt() else null)
                }

                override fun newArray(size: Int): Array<ImageTransRule?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
