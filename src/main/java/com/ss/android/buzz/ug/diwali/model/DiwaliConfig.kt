package com.ss.android.buzz.ug.diwali.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Gson models for the Diwali feature settings.
 */
class DiwaliConfig {
    /** The fireworks resource (a zip), downloaded again when it changes. */
    @SerializedName("config_url")
    var configUrl: String? = null

    /** The server-time windows (ms) in which the fireworks show. */
    @SerializedName("time_ranges")
    var timeRanges: List<TimeRange>? = null

    /** Shows the fireworks again on a day that already showed them. */
    @SerializedName("force_show")
    var forceShow: Boolean = false

    /** The page that the fireworks dialog opens. */
    @SerializedName("landing_url")
    var landingUrl: String? = null

    /** Both ends inclusive, in server-time milliseconds. */
    class TimeRange {
        @SerializedName("start")
        var start: Long = 0

        @SerializedName("end")
        var end: Long = 0
    }

    /** How the campaign's files are preloaded: the downloader's settings, passed to it as they are. */
    class FilePreloadSetting {
        @SerializedName("download_config")
        var downloadConfig: JsonObject? = null
    }

    /**
     * Every field is nullable. Keys missing from the JSON stay null, and callers must handle that.
     */
    class RewardPageConfig {
        @SerializedName("reward_title_color")
        var rewardTitleColr: HashMap<String, String>? = null

        @SerializedName("reward_sub_title_color")
        var rewardSubTitleColor: HashMap<String, String>? = null

        @SerializedName("reward_btn_bg_color")
        var rewardBtnBgColor: HashMap<String, String>? = null

        @SerializedName("reward_btn_text_color")
        var rewardBtnTextColor: HashMap<String, String>? = null

        @SerializedName("reward_login_bg_url")
        var rewardLoginBgUrl: HashMap<String, String>? = null

        @SerializedName("reward_age_gate_config")
        var rewardAgeGateConfig: HashMap<String, Any>? = null

        @SerializedName("reward_sign_page_config")
        var rewardSignPageConfig: HashMap<String, Any>? = null

        @SerializedName("reward_otp_page_config")
        var rewardOtpPageConfig: HashMap<String, Any>? = null

        @SerializedName("reward_profile_page_config")
        var rewardProfilePageConfig: HashMap<String, Any>? = null
    }

    /**
     * Cached login background paths and their source URLs, both keyed by style. An unknown style
     * returns null from either getter.
     */
    class RewardLoginCache {
        @SerializedName("reward_login_bg_path")
        val rewardLoginBgPath: HashMap<String, String> = HashMap()

        @SerializedName("reward_login_bg_last_url")
        val rewardLoginLastUrl: HashMap<String, String> = HashMap()

        fun getLoginBgPathFor(style: String): String? {
            return rewardLoginBgPath[style]
        }

        fun getLoginLastUrlFor(style: String): String? {
            return rewardLoginLastUrl[style]
        }
    }


    /**
     * retryCount keeps 3 when the JSON omits it.
     */
    class RetryConfig {
        @SerializedName("retry_count")
        var retryCount = 3
    }
}
