/*
 * Holds the parameters of a share request as a Gson-mapped object. Each property is filled from
 * the JSON key in its SerializedName annotation, and a key absent from the JSON keeps the declared
 * default. The apk inject info string is turned into a JSON object only when it is first read.
 */
package com.ss.android.buzz.magic.impl.share2whatsapp

import com.google.gson.annotations.SerializedName
import com.ss.android.utils.JsonUtils

open class Share2WhatsAppParam {
    @SerializedName("type")
    var type: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("share_url")
    var shareUrl: String? = null

    @SerializedName("key")
    var key: String = ""

    @SerializedName("video_id")
    var videoId: String = ""

    @SerializedName("wifi_restrict")
    var wifiRestrict: Boolean = false

    @SerializedName("show_back_button")
    var showBackButton: Boolean = false

    @SerializedName("video_url")
    var videoUrl: String = ""

    @SerializedName("img_url")
    var picUrl: String = ""

    @SerializedName("js_share_type")
    var jsShareType: String = ""

    @SerializedName("with_apk")
    var withApk: Boolean = false

    @SerializedName("activity_name")
    var activityName: String = ""

    @SerializedName("apk_inject_info")
    var apkInjectInfo: String? = null

    @SerializedName("force_download_apk")
    var forceDownloadApk: Boolean = true

    /**
     * The use_applink value is kept as a string defaulting to "0", not as a Boolean.
     */
    @SerializedName("use_applink")
    var withAppLink: String = "0"

    @SerializedName("log_extra")
    var logExtra: String? = null

    @SerializedName("skip_preview")
    var skipPreview: Boolean = false

    @SerializedName("use_water_mark")
    var userWaterMark: Boolean = false

    @SerializedName("enable_video_choose_dialog")
    var enableVideoChooseDialog: Boolean = false

    /**
     * Parsed once, on first access; changing apkInjectInfo after that is not reflected here.
     */
    val apkInjectInfoJSONObject by lazy { JsonUtils.toJSONObject(apkInjectInfo) }
}
