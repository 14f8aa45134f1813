package com.bd.i18n.lib.slowboat.db.entity

import org.json.JSONObject

/**
 * What one upload task asks for, kept in the task_entity columns: the file, its mime type and
 * media id, the editor state it came from, and the caller's extra JSON (trace id, task source,
 * upload type, cover timestamp, cache key and the extra that the success report carries).
 */
data class TaskExtra(
    val path: String,
    val mimeType: String,
    val taskMediaId: String,
    val veStateId: Long? = null,
    val quickPassJson: String? = null,
    val uploadExtraJsonString: String? = null
) {
    private val extraJson: JSONObject
        get() = try {
            JSONObject(uploadExtraJsonString ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }

    private fun extraString(key: String): String? = extraJson.optString(key).takeIf { it.isNotEmpty() }

    val filePath: String
        get() = path

    val mediaId: String
        get() = taskMediaId

    val traceId: String?
        get() = extraString(KEY_TRACE_ID)

    val taskSource: String?
        get() = extraString(KEY_TASK_SOURCE)

    val uploadType: Int
        get() = extraJson.optInt(KEY_UPLOAD_TYPE, TYPE_DEFAULT)

    val timestamp: Long?
        get() = extraJson.optLong(KEY_TIMESTAMP, -1L).takeIf { it >= 0 }

    val cacheKey: String
        get() = extraString(KEY_CACHE_KEY) ?: path

    val extra: String?
        get() = extraString(KEY_EXTRA)

    val draftId: Long?
        get() = veStateId

    fun getType(): Int = uploadType

    fun getTaskId(): String = taskMediaId

    fun getRelatedId(): String? = extraString(KEY_RELATED_ID)

    companion object {
        const val KEY_TRACE_ID = "trace_id"
        const val KEY_TASK_SOURCE = "task_source"
        const val KEY_UPLOAD_TYPE = "upload_type"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_CACHE_KEY = "cache_key"
        const val KEY_EXTRA = "extra"
        const val KEY_RELATED_ID = "related_id"

        const val TYPE_DEFAULT = 0
        const val TYPE_VIDEO = 1
        const val TYPE_COVER = 2
        const val TYPE_AUDIO = 3
        const val TYPE_LIVE_PHOTO = 4

        fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

        fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

        fun isCoverType(type: Int): Boolean = type == TYPE_COVER

        fun isAudioType(type: Int): Boolean = type == TYPE_AUDIO

        fun isLivePhotoType(type: Int): Boolean = type == TYPE_LIVE_PHOTO
    }
}
