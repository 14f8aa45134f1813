/*
 * Holds the parameters of a WhatsApp share request read from a JSON object, keeping the ids and
 * the raw request string alongside. bindFromJson fills the inherited share fields from fixed keys
 * and overwrites any shareUrl given to the secondary constructor. Missing keys become empty
 * strings, zero or false through the opt getters.
 */
package com.ss.android.buzz.ug.share

import com.bytedance.common.utility.ActivityInfo2
import com.ss.android.buzz.magic.impl.share2whatsapp.Share2WhatsAppParam
import com.ss.android.utils.json.JsonUtils
import org.json.JSONObject

class Share2WhatsAppJsonParam(
    private val shareId: String?,
    private val sourceId: String?,
    private val sourceType: String?,
    private var extra: JSONObject? = null,
    private var logExtraInfo: String? = null,
    private var apkInfo: String? = null,
    private val rawJson: String
) : Share2WhatsAppParam() {
    /** The form that names the shared page and the page's raw request. */
    constructor(shareId: String?, sourceId: String?, sourceType: String?, url: String?, inJsonStr: String) :
        this(shareId, sourceId, sourceType, rawJson = inJsonStr) {
        shareUrl = url
    }

    fun getShareId(): String? {
        return shareId
    }

    fun getExtra(): JSONObject? {
        return extra
    }

    fun getRawJson(): String {
        return rawJson
    }

    fun bindFromJson(json: JSONObject?) {
        if (json == null) {
            return
        }
        this.shareUrl = json.optString(KEY_URL)
        // optString yields an empty string for a missing url, so content is then the text alone;
        // with url u and text t it becomes t, a newline, then u.
        this.content = if (shareUrl.isNullOrBlank()) {
            json.optString(KEY_TEXT)
        } else {
            "${json.optString(KEY_TEXT)}\n$shareUrl"
        }
        this.videoUrl = json.optString(KEY_VIDEO_URL)
        // orEmpty turns a null parse result into an empty video id.
        this.videoId = ActivityInfo2.parseVideoId(videoUrl).orEmpty()
        this.picUrl = json.optString(KEY_IMAGE)
        // Maps share_type to the inherited type field; for example 5 gives 2, and a missing key
        // reads as 0 and falls to the else branch, giving 3.
        this.type = when (json.optInt(KEY_SHARE_TYPE)) {
            1 -> 4
            2, 3 -> 0
            4 -> 3
            5 -> 2
            6 -> 1
            else -> 3
        }
        this.withApk = json.optBoolean(KEY_IS_SHARE_APK)
        this.extra = json.optJSONObject(KEY_EXTRA)
        this.logExtra = json.optString(KEY_LOG_EXTRA)


        // The extra object is also merged into the APK inject info
        this.apkInjectInfo = this.extra?.toString()
        JsonUtils.merge(apkInjectInfoJSONObject,extra)
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_VIDEO_URL = "video_url"
        private const val KEY_TEXT = "text"
        private const val KEY_IMAGE = "image"
        private const val KEY_EXTRA = "extra"
        private const val KEY_SHARE_TYPE = "share_type"
        private const val KEY_IS_SHARE_APK = "is_share_apk"

        private const val KEY_LOG_EXTRA = "log_extra"
    }
}
