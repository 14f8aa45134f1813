/*
 * Holds one pending post whose payloads are stored as JSON strings: publish info, per-file
 * metadata, an extra object with cover and channel keys, and event extras. The companion factories
 * build these strings from a UgcType, UgcPublishInfo and PublishFile values and stamp createTime
 * with the current time. The getters parse them back on each call and return null or a fallback
 * instead of throwing. withLastFailTimestamp returns an updated extra string rather than changing
 * the item, and equals and hashCode use only five identifying fields.
 */
package com.ss.android.article.ugc.quicksend.model

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logError
import com.bytedance.i18n.ugc.utils.FileUtils
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.quicksend.utils.PublishPathResolver
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPollPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/** 发送任务 **/
data class PublishItem(
    val procedureId: String,
    val createTime: Long,
    val ugc_type: String,
    val publishInfoJson: String?,
    val filePath: List<String>,
    val mimeTypes: List<String>,
    val metaJsonStringList: List<String>,
    /** 包含视频封面时间戳、封面路径、发送渠道等 */
    val publishExtraJsonString: String,
    val veStateId: Long?,
    val eventExtrasJSONString: String,
    val extraInfo: String?
) {
    /**
     * Read-only camelCase aliases; each returns its constructor field unchanged.
     */
    val ugcType: String get() = ugc_type

    val filePaths: List<String> get() = filePath

    val publishExtraJson: String get() = publishExtraJsonString

    val eventExtrasJson: String get() = eventExtrasJSONString

    /**
     * Chooses the Gson target class from ugc_type: poll info for VOTE, video info for the eight
     * types listed, and images info for every other string, unknown ones included. Malformed
     * publishInfoJson is logged and gives null.
     */
    fun getPublishInfo(): UgcPublishInfo? {
        return when {
            this.ugc_type == UgcType.VOTE.publishType -> {
                try {
                    GsonProvider.getGson().fromJson(this.publishInfoJson, UgcPollPublishInfo::class.java)
                } catch (e: Throwable) {
                    CoreUtils.logError(e)
                    null
                }
            }
            this.ugc_type == UgcType.VE_TEMPLATE_BG_DYNAMIC.publishType // 动态背景相册
                || this.ugc_type == UgcType.VE_TEMPLATE_BG_STATIC_VIDEO.publishType // 背景相册视频
                || this.ugc_type == UgcType.VE_VIDEO_SHOOT.publishType // 高级拍摄
                || this.ugc_type == UgcType.VE_LITE_VIDEO.publishType // 极简拍摄
                || this.ugc_type == UgcType.VIDEO_GALLERY.publishType // 导入视频
                || this.ugc_type == UgcType.VE_TEMPLATE_VIDEO.publishType // 视频模版
                || this.ugc_type == UgcType.VE_AUTO_MV.publishType // 模版相册
                || this.ugc_type == UgcType.DYNAMIC_IMAGE.publishType  // 动态画册
            -> {
                try {
                    GsonProvider.getGson().fromJson(this.publishInfoJson, UgcVideoPublishInfo::class.java)
                } catch (e: Throwable) {
                    CoreUtils.logError(e)
                    null
                }
            }

            else -> {
                try {
                    GsonProvider.getGson().fromJson(this.publishInfoJson, UgcImagesPublishInfo::class.java)
                } catch (e: Throwable) {
                    CoreUtils.logError(e)
                    null
                }
            }
        }
    }

    /**
     * An index outside metaJsonStringList and text that is not a JSON object both give null rather
     * than an exception.
     */
    fun getMetaJson(index: Int): JSONObject? {
        return try {
            JSONObject(metaJsonStringList[index])
        } catch (e: Exception) {
            null
        }
    }

    /**
     * True only when uploadTypeOf yields 1, so VOTE and any unlisted type count as not video.
     */
    fun isVideo(): Boolean {
        return getUploadType() == 1
    }

    fun isVote(): Boolean {
        return ugc_type == UgcType.VOTE.publishType
    }

    fun getUploadType(): Int {
        return uploadTypeOf(ugc_type)
    }

    /**
     * Missing keys do not fail here: with "{}" the result is built from -1 and a null path, and
     * only unparsable JSON returns null.
     */
    fun getVideoCover(): ProcedureId? {
        return try {
            JSONObject(publishExtraJsonString).let {
                ProcedureId(it.optLong("video_cover_ts", -1), it.optString("video_cover_local_path", null))
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Unlike getVideoCover, a missing video_cover_ts makes getLong throw, so this returns null
     * instead of -1.
     */
    fun getVideoCoverTs(): Long? {
        return try {
            JSONObject(publishExtraJsonString).getLong("video_cover_ts")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Falls back to the first file path when the cover key is absent or blank, the JSON cannot be
     * parsed, or the file is not on disk; an empty filePath list makes first() throw.
     */
    fun getCoverPath(): String {
        val coverPath = try {
            JSONObject(publishExtraJsonString).optString("video_cover_local_path", "")
        } catch (e: Exception) {
            null
        }
        if (coverPath.isNullOrBlank() || !FileUtils.isFileExists(coverPath)) {
            return this.filePath.first()
        }
        return coverPath
    }

    /**
     * Read from the event extras, not the publish extra; a missing key or unparsable JSON gives
     * null.
     */
    fun getTaskSource(): String? {
        return try {
            JSONObject(eventExtrasJSONString).getString("task_source")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * All three factories write send_channel; null means the key is missing or the JSON cannot be
     * parsed.
     */
    fun getSendChannel(): String? {
        return try {
            JSONObject(publishExtraJsonString).getString("send_channel")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * optInt returns 0 when task_retry_cnt is absent, so null appears only when the event extras
     * are not valid JSON.
     */
    fun getTaskRetryCount(): Int? {
        return try {
            JSONObject(eventExtrasJSONString).optInt("task_retry_cnt")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An absent last_fail_timestamp reads as 0; a parse failure is reported to the exception
     * reporter and returns null.
     */
    fun getLastFailTimestamp(): Long? {
        return try {
            JSONObject(publishExtraJsonString).optLong("last_fail_timestamp")
        } catch (e: Exception) {
            UgcDependencies.instance().exceptionReporter().report(e)
            null
        }
    }

    companion object {
        /**
         * Builds the same fields as createFromFiles: list order follows publishFileBean, the extra
         * JSON holds only send_channel, veStateId is null, and the resolver gets no file, so no
         * cover keys are stored.
         */
        fun createFromFilesSafely(
            procedureID: String,
            ugcType: UgcType,
            publishInfo: UgcPublishInfo,
            publishFileBean: List<PublishFile>,
            eventExtrasJSONString: String,
            sendChannel: String
        ): PublishItem {
            // createTime takes part in equals, so two items built from identical input a
            // millisecond apart are not equal.
            val now = System.currentTimeMillis()
            val publishType = ugcType.publishType
            val publishInfoJson = GsonProvider.getGson().toJson(publishInfo)
            val filePaths = publishFileBean.map { it.filePath }
            val mimeTypes = publishFileBean.map { it.mimeType }
            val metaJsonStringList = publishFileBean.map { it.metaJsonString }
            val publishExtraJson = JSONObject().put("send_channel", sendChannel).toString()
            // The resolver's result becomes extraInfo, the last constructor argument.
            val pathInUgcPath = ClassRegistry.require(PublishPathResolver::class.java, 383, 1).buildCreateExtraJson(ugcType, null)
            return PublishItem(
                procedureID,
                now,
                publishType,
                publishInfoJson,
                filePaths,
                mimeTypes,
                metaJsonStringList,
                publishExtraJson,
                null,
                eventExtrasJSONString,
                pathInUgcPath
            )
        }

        /**
         * Single-file variant: each list has one entry, and the cover's numeric and string IDs
         * become video_cover_ts and video_cover_local_path for getVideoCover and getCoverPath to
         * read back.
         */
        fun createFromFile(
            procedureID: String,
            ugcType: UgcType,
            publishInfo: UgcPublishInfo,
            publishFileBean: PublishFile,
            eventExtrasJSONString: String,
            sendChannel: String
        ): PublishItem {
            val now = System.currentTimeMillis()
            val publishType = ugcType.publishType
            val publishInfoJson = GsonProvider.getGson().toJson(publishInfo)
            val filePaths = listOf(publishFileBean.filePath)
            val mimeTypes = listOf(publishFileBean.mimeType)
            val metaJsonStringList = listOf(publishFileBean.metaJsonString)
            val publishExtraJson = JSONObject().apply {
                // Keys are put only for non-null IDs, so a file without coverInfo leaves them
                // absent and getCoverPath falls back to the file path.
                publishFileBean.coverInfo?.getNumericId()?.let { put("video_cover_ts", it) }
                publishFileBean.coverInfo?.getStringId()?.let { put("video_cover_local_path", it) }
                put("send_channel", sendChannel)
            }.toString()
            val fileSize = publishFileBean.fileSize
            // Unlike the list factories, the resolver receives the file itself.
            val pathInUgcPath = ClassRegistry.require(PublishPathResolver::class.java, 383, 1)
                .buildCreateExtraJson(ugcType, publishFileBean)
            return PublishItem(
                procedureID,
                now,
                publishType,
                publishInfoJson,
                filePaths,
                mimeTypes,
                metaJsonStringList,
                publishExtraJson,
                fileSize,
                eventExtrasJSONString,
                pathInUgcPath
            )
        }

        /**
         * Index i of filePath, mimeTypes and metaJsonStringList always refers to the same
         * PublishFile, which getMetaJson relies on.
         */
        fun createFromFiles(
            procedureID: String,
            ugcType: UgcType,
            publishInfo: UgcPublishInfo,
            publishFileBean: List<PublishFile>,
            eventExtrasJSONString: String,
            sendChannel: String
        ): PublishItem {
            val now = System.currentTimeMillis()
            val publishType = ugcType.publishType
            val publishInfoJson = GsonProvider.getGson().toJson(publishInfo)
            val filePaths = publishFileBean.map { it.filePath }
            val mimeTypes = publishFileBean.map { it.mimeType }
            val metaJsonStringList = publishFileBean.map { it.metaJsonString }
            val publishExtraJson = JSONObject().put("send_channel", sendChannel).toString()
            val pathInUgcPath = ClassRegistry.require(PublishPathResolver::class.java, 383, 1).buildCreateExtraJson(ugcType, null)
            return PublishItem(
                procedureID,
                now,
                publishType,
                publishInfoJson,
                filePaths,
                mimeTypes,
                metaJsonStringList,
                publishExtraJson,
                null,
                eventExtrasJSONString,
                pathInUgcPath
            )
        }

        /** 根据ugc类型字符串返回上传类型：视频为1，其他为0 */
        fun uploadTypeOf(ugcType: String): Int {
            // Only the seven types marked 1 below count as video uploads; VOTE and unknown strings
            // both give 0. Example: VIDEO_GALLERY's publishType gives 1.
            return when {
                ugcType == UgcType.VOTE.publishType -> 0
                ugcType == UgcType.VE_TEMPLATE_BG_DYNAMIC.publishType -> 1 // 动态背景相册
                ugcType == UgcType.VE_TEMPLATE_BG_STATIC_VIDEO.publishType -> 1 // 背景相册视频
                ugcType == UgcType.VIDEO_GALLERY.publishType -> 1 // 选择本地视频
                ugcType == UgcType.VE_VIDEO_SHOOT.publishType -> 1 // 高级拍摄
                ugcType == UgcType.VE_LITE_VIDEO.publishType -> 1 // 极简拍摄
                ugcType == UgcType.VE_TEMPLATE_VIDEO.publishType -> 1 // 视频模版
                ugcType == UgcType.VE_AUTO_MV.publishType -> 1 // 模版相册

                else -> 0 // 其他
            }
        }
    }

    /**
     * Calls getPublishInfo, so each call re-parses publishInfoJson and may log a parse error;
     * extraInfo is left out.
     */
    override fun toString(): String {
        return "PublishItem(" +
            "procedureId='$procedureId', " +
            "createTime=$createTime, " +
            "ugc_type='$ugc_type', " +
            "publishInfo=${getPublishInfo()}, " +
            "filePath=$filePath, " +
            "mimeTypes=$mimeTypes, " +
            "metaJsonStringList=$metaJsonStringList, " +
            "publishExtraJsonString='$publishExtraJsonString', " +
            "veStateID=$veStateId, " +
            "eventExtrasJSONString='$eventExtrasJSONString')"
    }

    /**
     * Shorter log form without procedureId or JSON payloads; paths ["a.jpg","b.mp4"] print as
     * a.jpg | b.mp4.
     */
    fun describe(): String {
        return "PublishItem(" +
            "createTime=$createTime, " +
            "ugc_type='$ugc_type', " +
            "filePath=${filePath.joinToString(" | ")}, " +
            "mimeTypes=$mimeTypes, " +
            "veStateID=$veStateId)"
    }

    /**
     * Returns a new extra JSON string and leaves this item unchanged, so the result has to go into
     * a new PublishItem to take effect. Example: an extra holding send_channel plus 5 gives an
     * object with both send_channel and last_fail_timestamp 5.
     */
    fun withLastFailTimestamp(time: Long): String? {
        return try {
            publishExtraJsonString.let {
                JSONObject(publishExtraJsonString).put("last_fail_timestamp", time).toString()
            }
        } catch (e: Exception) {
            UgcDependencies.instance().exceptionReporter().report(e)
            null
        }
    }

    /**
     * Items that differ only in publishInfoJson, mimeTypes, metadata, publish extra, veStateId or
     * extraInfo compare equal, as after storing a withLastFailTimestamp result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublishItem) return false

        if (procedureId != other.procedureId) return false
        if (createTime != other.createTime) return false
        if (ugc_type != other.ugc_type) return false
        if (filePath != other.filePath) return false
        if (eventExtrasJSONString != other.eventExtrasJSONString) return false

        return true
    }

    /**
     * Hashes the same five fields as equals, so equal items always share a hash code.
     */
    override fun hashCode(): Int {
        var result = procedureId.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + ugc_type.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + eventExtrasJSONString.hashCode()
        return result
    }
}
