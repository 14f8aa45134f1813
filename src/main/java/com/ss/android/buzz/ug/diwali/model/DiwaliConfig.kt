package com.ss.android.buzz.ug.diwali.model

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Gson models for the Diwali feature settings.
 */
class DiwaliConfig {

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
