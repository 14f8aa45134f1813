/*
 * Models a publish task's state as an integer code from PENDING (0) to SUCCESS (7), plus one text
 * slot and one integer slot whose meaning depends on the code. The factory methods build each
 * state: the two uploading states carry intExtra, fail carries an error code and a message, and
 * success stores gid and iid as JSON in stringExtra, which parseIds reads back. Equality, hashing
 * and the string form all use the three fields.
 */
package com.ss.android.article.ugc.quicksend.model

import org.json.JSONObject

class PublishStatus(
    val statusCode: Int,
    val stringExtra: String = "",
    val intExtra: Int = 0
) {
    /**
     * Only FAIL and SUCCESS count as finished; every other code, including unknown ones, counts as
     * unfinished.
     */
    val isFinished: Boolean
        get() = statusCode == SUCCESS || statusCode == FAIL

    val isSuccess: Boolean
        get() = statusCode == SUCCESS

    val isFail: Boolean
        get() = statusCode == FAIL

    /**
     * Codes outside 0..7 give a name such as unknown_9 instead of throwing.
     */
    val statusName: String
        get() = when (statusCode) {
            PENDING -> "PENDING"
            PRE_UPLOADING -> "PRE_UPLOADING"
            UPLOADING -> "UPLOADING"
            UPLOADING_IN_PROGRESS -> "UPLOADING_IN_PROGRESS"
            POST_UPLOADING -> "POST_UPLOADING"
            PUBLISH -> "PUBLISH"
            FAIL -> "FAIL"
            SUCCESS -> "SUCCESS"
            else -> "unknown_$statusCode"
        }

    /**
     * Like statusName, but appends the extra that each state uses: intExtra for the two uploading
     * states and stringExtra for the rest after PRE_UPLOADING, so uploading(40) describes as
     * "UPLOADING 40".
     */
    fun describe(): String = when (statusCode) {
        PENDING -> "PENDING"
        PRE_UPLOADING -> "PRE_UPLOADING"
        UPLOADING -> "UPLOADING $intExtra"
        UPLOADING_IN_PROGRESS -> "UPLOADING_IN_PROGRESS $intExtra"
        POST_UPLOADING -> "POST_UPLOADING $stringExtra"
        PUBLISH -> "PUBLISH $stringExtra"
        FAIL -> "FAIL $stringExtra"
        SUCCESS -> "SUCCESS $stringExtra"
        else -> "unknown_$statusCode"
    }

    /**
     * Returns null unless the status is SUCCESS with non-blank stringExtra; each id is then read
     * on its own, so a missing or non-numeric key gives null for that id only, while a stringExtra
     * that is not a JSON object makes the constructor throw.
     */
    fun parseIds(): Pair<Long?, Long?>? {
        return if (isSuccess && !this.stringExtra.isNullOrBlank()) {
            val jo = JSONObject(this.stringExtra)
            val gid = try {
                jo.getLong("gid")
            } catch (e: Exception) {
                null
            }
            val iid = try {
                jo.getLong("iid")
            } catch (e: Exception) {
                null
            }
            Pair(gid, iid)
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublishStatus) return false

        if (statusCode != other.statusCode) return false
        if (stringExtra != other.stringExtra) return false
        if (intExtra != other.intExtra) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal statuses hash alike.
     */
    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + stringExtra.hashCode()
        result = 31 * result + intExtra
        return result
    }

    override fun toString(): String {
        return "PublishStatus(statusCode=$statusCode, stringExtra=$stringExtra, intExtra=$intExtra)"
    }

    companion object Factory {

        fun publish() = PublishStatus(PUBLISH)

        fun postUploading() = PublishStatus(POST_UPLOADING)

        fun preUploading() = PublishStatus(PRE_UPLOADING)

        fun pending() = PublishStatus(PENDING)

        /**
         * The server refused a pre-uploaded file, which is then forgotten: the task goes back to
         * the upload steps to send that file again.
         */
        fun preuploadFailed() = preUploading()

        fun uploadingInProgress(intExtra: Int = 0) =
            PublishStatus(UPLOADING_IN_PROGRESS, intExtra = intExtra)

        fun uploading(intExtra: Int = 0) = PublishStatus(UPLOADING, intExtra = intExtra)

        /**
         * The message goes into stringExtra and the code into intExtra; with no arguments the code
         * is -1 and the message is empty.
         */
        fun fail(intExtra: Int = -1, errorMsg: String = "") =
            PublishStatus(FAIL, errorMsg, intExtra)

        /**
         * For example, success(12, 34) stores gid 12 and iid 34 as JSON in stringExtra, and
         * parseIds then returns Pair(12, 34).
         */
        fun success(gid: Long, iid: Long): PublishStatus {
            val json = JSONObject()
            json.put("gid", gid)
            json.put("iid", iid)
            return PublishStatus(SUCCESS, json.toString())
        }

        /**
         * UgcPublishDatabase deletes rows whose status_code equals SUCCESS (7) on every open, so
         * changing these values changes that cleanup.
         */
        const val PENDING = 0

        const val PRE_UPLOADING = 1

        const val UPLOADING = 2

        const val UPLOADING_IN_PROGRESS = 3

        const val POST_UPLOADING = 4

        const val PUBLISH = 5

        const val FAIL = 6

        const val SUCCESS = 7
    }
}
